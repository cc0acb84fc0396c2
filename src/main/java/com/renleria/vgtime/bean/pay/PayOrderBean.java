/*
 * Holds an order string, an out_trade_no string and an int platform with plain accessors; nothing
 * is checked, the strings read null and platform reads 0 until set.
 */
package com.renleria.vgtime.bean.pay;

public class PayOrderBean {
    String orderStr;
    String out_trade_no;
    int platform;

    public String getOrderStr() {
        return orderStr;
    }

    public void setOrderStr(String orderStr) {
        this.orderStr = orderStr;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public void setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }
}
