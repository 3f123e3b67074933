/*
 * Immutable event with a single message fixed when created; nothing here rejects null.
 */
package com.pribetia.teachermobile.bean.eventbus;

/**
 * 网页资源包检查/更新结束、可以进入登录页时发出的 EventBus 事件。
 */
public class ZipFinishCheckEvent {

    private String msg;

    public ZipFinishCheckEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
