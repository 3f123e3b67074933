/*
 * Callback passing one string, named utc, on success, or a bare failure.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

public interface OnCoursePublishHomeworkListener {
    void onSuccess(String utc);

    void onFail();
}
