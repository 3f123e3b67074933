/*
 * Carries the publish result as read-only data filled only by deserialization.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * 发布作业（exercise/exercise/publish）的返回：只看 success 和 bizMsg。
 */
public class HomeworkPublishEntity {

    private boolean success;
    private String bizMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getBizMsg() {
        return bizMsg;
    }
}
