/*
 * Event whose action is fixed at construction while data is optional and set afterwards, so a
 * receiver has to allow data to be null.
 */
package com.pribetia.teachermobile.bean.evententity;

/**
 * EventBus 上传递的投屏（RTC）事件：action 为 "RTC_ACTION_..." 动作名，data 为附带数据（如开始投屏时的房间地址）。
 */
public class RtcEvent {

    private String action;
    private String data;

    public RtcEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
