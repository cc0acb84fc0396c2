package com.renleria.vgtime.bean;

/**
 * Envelope of every server reply: retcode 200 is success, message is shown to the user and data
 * holds whatever the call returns (object, array, string, number or boolean).
 */
public class ServerBaseBean {
    private int retcode;
    private String message;
    private Object data;
    private int total;
    private int totalPage;

    public int getRetcode() {
        return retcode;
    }

    public void setRetcode(int retcode) {
        this.retcode = retcode;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
