/*
 * Immutable event whose only content is a message fixed in the constructor; null is accepted.
 */
package com.pribetia.teachermobile.bean.eventbus;

/**
 * apk 下载结束（成功或失败）后发出的 EventBus 事件。
 */
public class ApkUpdateFinishEvent {

    private String msg;

    public ApkUpdateFinishEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
