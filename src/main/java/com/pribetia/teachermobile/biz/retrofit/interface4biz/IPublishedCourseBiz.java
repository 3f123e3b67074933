/*
 * Declares a paged load of published courses filtered by a TeachConfig, with an isRefresh flag;
 * results return only through OnPublishedCourseListLoadedListener.
 */
package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.biz.retrofit.listener.OnPublishedCourseListLoadedListener;

public interface IPublishedCourseBiz {
    /**
     *
     * @param teachConfig     筛选条件通过实体
     * @param onDataLoadedListener          返回数据的结果
     */
    void loadCoursePublishedData( Context mContext,TeachConfig teachConfig, int page, int size, final boolean isRefresh, final OnPublishedCourseListLoadedListener onDataLoadedListener);
}
