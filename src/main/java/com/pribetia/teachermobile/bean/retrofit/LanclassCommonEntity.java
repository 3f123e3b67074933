package com.pribetia.teachermobile.bean.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * 局域网课堂电脑端接口（投屏、鼠标键盘、播放 PPT 等）的通用返回 {code, message, data}：
 * code 0 表示成功、1 表示异常（RealtimeVideoService 的接口说明），playppt 的 data 是 PPT 路径。
 */
public class LanclassCommonEntity {

    @SerializedName("code")
    private int bizCode;
    @SerializedName("message")
    private String bizMsg;
    private String data;

    public boolean isSuccess() {
        return bizCode == 0;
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
