/*
 * Loads pages of courses for the course list view, filtered by a teach config and a publish flag.
 * loadCourseData shows loading, then in a posted Runnable either appends a load-more page or
 * replaces the list; on failure it hides loading and reports requestFail. The Handler is bound to
 * the Looper of the thread that built the presenter.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;
import android.os.Handler;

import com.pribetia.teachermobile.bean.CourseEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.UnPublishedCourseBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IUnPublishedCourseBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnDataLoadedListener;
import com.pribetia.teachermobile.view.interface4view.IUnPublishedCourseView;

import java.util.ArrayList;

public class UnPublishedCoursePresenter {
    private IUnPublishedCourseBiz unPublishedCourseBiz;
    private IUnPublishedCourseView unPublishedCourseView;
    private Handler handler;
    private int lastListSize;

    public UnPublishedCoursePresenter(IUnPublishedCourseView unPublishedCourseView) {
        handler = new Handler();
        lastListSize = 0;
        this.unPublishedCourseView = unPublishedCourseView;
        unPublishedCourseBiz = new UnPublishedCourseBiz();
    }

    public void loadCourseData(Context context, TeachConfig teachConfig, int isPublish, int pageNo, final boolean isLoadMore) {
        unPublishedCourseView.showLoading();
        // isLoadMore is passed to the business layer and is also used below to choose between
        // appending and reloading.
        unPublishedCourseBiz.loadCourseData(context, teachConfig, isPublish, pageNo, isLoadMore, new OnDataLoadedListener<ArrayList<CourseEntity>>() {
            @Override
            public void onSuccess(final ArrayList<CourseEntity> list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Here loadMoreComplete runs before hideLoading, then the page is
                        // appended; a result that is not load-more only hides loading and replaces
                        // the list.
                        if (isLoadMore) {
                            unPublishedCourseView.loadMoreComplete();
                            unPublishedCourseView.hideLoading();
                            unPublishedCourseView.loadMore(list);
                        } else {
                            unPublishedCourseView.hideLoading();
                            unPublishedCourseView.reloadList(list);
                        }
                    }
                });
                unPublishedCourseView.onPtrRefreshComplete();
            }

            @Override
            public void onFail() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        unPublishedCourseView.hideLoading();
                        unPublishedCourseView.requestFail();
                        unPublishedCourseView.loadMoreComplete();
                    }
                });
                // As on the success path, this runs directly rather than through the Handler, so
                // it may come before the posted updates.
                unPublishedCourseView.onPtrRefreshComplete();
            }
        });
    }
}
