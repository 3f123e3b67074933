/*
 * Loads pages of published courses and pushes them to the view, appending on load-more and
 * replacing on refresh. loadCoursePublishedData shows the loading state, calls the
 * published-course biz, and posts the list update through a Handler. The pull-to-refresh
 * indicator, and on failure the loading state too, are cleared directly from the biz callback.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;
import android.os.Handler;

import com.pribetia.teachermobile.bean.CourseEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.PublishedCourseBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IPublishedCourseBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnPublishedCourseListLoadedListener;
import com.pribetia.teachermobile.view.interface4view.IPublishedCourseView;

import java.util.ArrayList;

/**
 * Describe:已发布课程presenter
 */
public class PublishedCoursePresenter {

    private IPublishedCourseView publishedCourseView;//已发布课程view

    private IPublishedCourseBiz publishedCourseBiz;//已发布课程biz

    /**
     * Made with the no-argument constructor, so posted work runs on the Looper of the thread that
     * creates the presenter; that thread must have one.
     */
    private Handler mHandler = new Handler();

    private int lastListSize = 0;

    public PublishedCoursePresenter(IPublishedCourseView publishedCourseView) {
        this.publishedCourseView = publishedCourseView;
        publishedCourseBiz = new PublishedCourseBiz();
    }

    /**
     * Describe:加载已发布课程数据
     */
    public void loadCoursePublishedData(Context context, final TeachConfig tc, final int publishStatus, final int pageNo, final boolean isLoadMore) {
        publishedCourseView.showLoading();
        // pageNo and isLoadMore both go to the biz. isLoadMore also picks append over replace below.
        publishedCourseBiz.loadCoursePublishedData(context, tc, publishStatus, pageNo, isLoadMore, new OnPublishedCourseListLoadedListener() {
            @Override
            public void onSuccess(final ArrayList<CourseEntity> list) {
                //请求数据成功
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more closes the footer before hiding the loading state and
                        // appending; a refresh only hides it and replaces the list.
                        if (isLoadMore) {
                            publishedCourseView.loadMoreComplete();
                            publishedCourseView.hideLoading();
                            publishedCourseView.loadMore(list);
                        } else {
                            publishedCourseView.hideLoading();
                            publishedCourseView.reloadList(list);
                        }

                    }
                });
                // Runs at once in the callback, not through mHandler, so it can run before the
                // posted list update.
                publishedCourseView.onPtrRefreshComplete();
            }

            @Override
            public void onFail() {
                //请求数据失败
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        publishedCourseView.requestFail();
                    }
                });
                // Only requestFail is posted; hiding the loading state and ending pull-to-refresh
                // happen directly, so they are not ordered after requestFail.
                publishedCourseView.hideLoading();
                publishedCourseView.onPtrRefreshComplete();
            }
        });
    }

}
