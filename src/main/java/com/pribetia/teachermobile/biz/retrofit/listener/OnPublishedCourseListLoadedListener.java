/*
 * Callback delivering an ArrayList of CourseEntity items on success, or a failure without details.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

import com.pribetia.teachermobile.bean.CourseEntity;

import java.util.ArrayList;

public interface OnPublishedCourseListLoadedListener {
    void onSuccess(ArrayList<CourseEntity> list);

    void onFail();
}
