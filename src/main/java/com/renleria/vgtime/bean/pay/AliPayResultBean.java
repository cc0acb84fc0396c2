/*
 * Copies the two values out of the raw result map into fields, or leaves both null when the map is
 * null.
 */
package com.renleria.vgtime.bean.pay;

import java.util.Map;

/**
 * The result map of an Alipay payment; resultStatus "9000" is success.
 */
public class AliPayResultBean {
    private String resultStatus;
    private String result;

    public AliPayResultBean() {
    }

    public AliPayResultBean(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        // A missing key gives null from Map.get, so a map that has only resultStatus leaves result
        // null.
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
