/*
 * Declares one request for a lesson's classroom information, keyed by an int lessonId; the result
 * reaches the caller only through OnCourseInfoListener.
 */
package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.listener.OnCourseInfoListener;

public interface ICourseInfoBiz {

    /**
     * 获取课堂信息
     *
     * @param lessonId
     * @param OnCourseInfoListener
     */
    void getCourseInfo(Context mContext,int lessonId, OnCourseInfoListener OnCourseInfoListener);
}
