package com.pribetia.teachermobile.bean.retrofit;

/**
 * Response of apps/point/org/lottery/rule; the rule data is handed on as it is.
 */
public class PointRuleEntity {

    private boolean success;
    private String bizMsg;
    private Object data;

    public boolean isSuccess() {
        return success;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public Object getData() {
        return data;
    }
}
