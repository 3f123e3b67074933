/*
 * Callback returning a course detail entity on success, or a bare failure signal.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

import com.pribetia.teachermobile.bean.CourseInfoDetailEntity;

public interface OnCourseInfoListener {
    void onSuccess(CourseInfoDetailEntity coursedata);

    void onFail();
}
