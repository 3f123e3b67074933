/*
 * Immutable event carrying one message set at construction, with no setter; null is accepted.
 */
package com.pribetia.teachermobile.bean.eventbus;

/**
 * 发现新版 apk、需要提示升级时发出的 EventBus 事件。
 */
public class ApkUpdateStartEvent {

    private String msg;

    public ApkUpdateStartEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
