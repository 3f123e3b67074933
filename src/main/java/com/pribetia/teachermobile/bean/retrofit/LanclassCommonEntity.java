package com.pribetia.teachermobile.bean.retrofit;

/**
 * 局域网课堂电脑端接口（投屏、鼠标键盘、播放 PPT 等）的通用返回；bizCode 为 1 表示失败，
 * playppt 的 data 是 PPT 路径。
 */
public class LanclassCommonEntity {

    private boolean success;
    private int bizCode;
    private String bizMsg;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public int getBizCode() {
        return bizCode;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public String getData() {
        return data;
    }
}
