/*
 * Carries the lesson check or publish result as read-only data filled only by deserialization.
 */
package com.pribetia.teachermobile.bean.retrofit;

/**
 * 课程检查（lesson/checkLesson）与课程发布（lesson/publish）的返回：只看 success 和 bizMsg。
 */
public class LessonIdCheckEntity {

    private boolean success;
    private String bizMsg;

    public boolean isSuccess() {
        return success;
    }

    public String getBizMsg() {
        return bizMsg;
    }
}
