/*
 * Mutable holder for the channel and custom data strings; both stay null until their setters run,
 * and neither setter checks its value.
 */
package com.fm.openinstall.model;

/**
 * 安装/唤醒时携带的数据：渠道编号（"c"）和自定义数据（"d"）
 */
public class AppData {

    private String channel;
    private String data;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
