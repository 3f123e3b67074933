/*
 * Read-only response with an outcome flag, a message and one plain string payload that stays null
 * when the JSON omits it.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * 只带一个字符串 data 的通用返回，如上传文件（mvc/upload）后返回的文件路径。
 */
public class CommonDataEntity {

    private boolean success;
    private String bizMsg;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public String getData() {
        return data;
    }
}
