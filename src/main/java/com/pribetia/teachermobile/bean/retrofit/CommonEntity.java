/*
 * Read-only outcome: success defaults to false, so a response lacking that key reads as a failure.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * 不带业务数据的通用返回：只看 success 和 bizMsg。
 */
public class CommonEntity {

    private boolean success;
    private String bizMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getBizMsg() {
        return bizMsg;
    }
}
