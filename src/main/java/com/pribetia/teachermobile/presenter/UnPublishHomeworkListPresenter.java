/*
 * Backs the unpublished-homework list screen: paged loading with reload or load-more, deleting a
 * homework, and checking a homework's state. Each request starts the loading view, and each
 * callback stops it before reporting. List results go through a Handler bound to the thread that
 * built the presenter, while pull-to-refresh completion is signalled directly from the callback.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;
import android.os.Handler;

import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.HomeworkChangeBiz;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.HomeworkListBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IHomeworkChangeBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IHomeworkListBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkCancelListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkChangeListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;
import com.pribetia.teachermobile.view.interface4view.IUnPublishHomeworkView;

import java.util.ArrayList;

public class UnPublishHomeworkListPresenter {

    private IUnPublishHomeworkView iUnPublishHomeworkView;
    private IHomeworkListBiz iHomeworkListBiz;
    private IHomeworkChangeBiz iHomeworkChangeBiz;
    /**
     * Posts list updates to the Looper of the constructing thread, so the presenter must be built
     * on a thread with a Looper, normally the main thread.
     */
    private Handler handler;

    public UnPublishHomeworkListPresenter(IUnPublishHomeworkView iUnPublishHomeworkView) {
        this.handler = new Handler();
        this.iUnPublishHomeworkView = iUnPublishHomeworkView;
        this.iHomeworkListBiz = new HomeworkListBiz();
        iHomeworkChangeBiz = new HomeworkChangeBiz();
    }
    public void getUnPublishHomeworkList(final boolean isLoadMore, final Context context, final TeachConfig teachConfig, final String likeHomeworkName, final int statusType, final int pageNo) {
        iUnPublishHomeworkView.startLoadingView();
        // The first argument is always false from this presenter; isLoadMore, the search text, the
        // status type and the page number pass through unchanged.
        iHomeworkListBiz.getHomeworkList(false,isLoadMore,context, teachConfig,likeHomeworkName, statusType, pageNo, new OnHomeworkListListener<ArrayList<HomeWorkEntity>>() {
            @Override
            public void onSuccess(final ArrayList<HomeWorkEntity> list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A call with isLoadMore true ends the load-more state and appends the
                        // page with loadMore; one with false replaces the whole list through
                        // reloadList.
                        if (isLoadMore) {
                            iUnPublishHomeworkView.stopLoadingView();
                            iUnPublishHomeworkView.loadMoreComplete();
                            iUnPublishHomeworkView.loadMore(list);
                        } else {
                            iUnPublishHomeworkView.stopLoadingView();
                            iUnPublishHomeworkView.reloadList(list);
                        }
                    }
                });
                // Called outside the posted Runnable, so it can run before the list has been
                // applied.
                iUnPublishHomeworkView.onPtrRefreshComplete();
            }

            @Override
            public void onFail() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iUnPublishHomeworkView.stopLoadingView();
                        iUnPublishHomeworkView.onRefreshFail();
                        // loadMoreComplete runs on every failure, whether or not this was a
                        // load-more request.
                        iUnPublishHomeworkView.loadMoreComplete();
                    }
                });
                iUnPublishHomeworkView.onPtrRefreshComplete();
            }
        });
    }

    public void deleteHomework(Context context, int homeworkId) {
        iUnPublishHomeworkView.startLoadingView();
        // Delete has a single failure path with no message, and both outcomes stop the loading
        // view before the view is told.
        iHomeworkChangeBiz.deleteHomework(context, homeworkId, new OnHomeworkChangeListener() {
            @Override
            public void onSuccess() {
                iUnPublishHomeworkView.stopLoadingView();
                iUnPublishHomeworkView.deleteSuccess();
            }

            @Override
            public void onFail() {
                iUnPublishHomeworkView.stopLoadingView();
                iUnPublishHomeworkView.deleteFail();
            }
        });
    }

    public void checkHomeworkState(Context context, int id, final int position) {
        iUnPublishHomeworkView.startLoadingView();
        // The list position is captured and returned unchanged in checkSuccess, so the view knows
        // which row passed; a failure without a message goes to checkConnectFail, and one with a
        // message goes to checkFail.
        iHomeworkChangeBiz.checkHomeworkState(context, id, new OnHomeworkCancelListener() {
            @Override
            public void onSuccess() {
                iUnPublishHomeworkView.stopLoadingView();
                iUnPublishHomeworkView.checkSuccess(position);
            }

            @Override
            public void onFail() {
                iUnPublishHomeworkView.stopLoadingView();
                iUnPublishHomeworkView.checkConnectFail();
            }

            @Override
            public void onFail(String errorMessage) {
                iUnPublishHomeworkView.stopLoadingView();
                iUnPublishHomeworkView.checkFail(errorMessage);
            }
        });
    }
}
