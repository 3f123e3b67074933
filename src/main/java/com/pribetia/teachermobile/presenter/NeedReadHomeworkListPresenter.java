/*
 * Loads one page of the homework list that still needs handling and shows it, replacing the list
 * on a refresh or appending it on load-more. getHomeworkList shows the loading view, calls the
 * homework-list biz, and posts its success or failure through a Handler, so list and loading-state
 * changes run on that Handler's looper thread. The pull-to-refresh indicator is closed directly
 * from the biz callback on both outcomes.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;
import android.os.Handler;

import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.HomeworkListBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IHomeworkListBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;
import com.pribetia.teachermobile.view.interface4view.INeedReadHomeworkView;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 需处理的作业列表逻辑层
 * </pre>
 */

public class NeedReadHomeworkListPresenter {

    private INeedReadHomeworkView iNeedReadHomeworkView;
    private IHomeworkListBiz iHomeworkListBiz;
    /**
     * Made with the no-argument constructor, so it posts to the Looper of the thread that builds
     * the presenter; that thread must have a Looper.
     */
    private Handler handler = new Handler();

    public NeedReadHomeworkListPresenter(INeedReadHomeworkView iNeedReadHomeworkView) {
        this.iNeedReadHomeworkView = iNeedReadHomeworkView;
        iHomeworkListBiz = new HomeworkListBiz();
    }

    public void getHomeworkList(final boolean isLoadMore, final Context context, TeachConfig tc, final String keyWord, final int type, final int pageNo) {

        iNeedReadHomeworkView.startLoadingView();
        // The first argument is a fixed false; isLoadMore, keyword, type and pageNo go to the biz
        // unchanged.
        iHomeworkListBiz.getHomeworkList(false,isLoadMore,context, tc, keyWord, type, pageNo, new OnHomeworkListListener<ArrayList<HomeWorkEntity>>() {
            @Override
            public void onSuccess(final ArrayList<HomeWorkEntity> list){
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Load-more closes the footer first, then hides the loading view and
                        // appends; a refresh hides the loading view and replaces the list.
                        if(isLoadMore){
                            iNeedReadHomeworkView.loadMoreComplete();
                            iNeedReadHomeworkView.stopLoadingView();
                            iNeedReadHomeworkView.loadMore(list);
                        }else {
                            iNeedReadHomeworkView.stopLoadingView();
                            iNeedReadHomeworkView.reloadList(list);
                        }
                    }
                });
                // Called directly rather than through the handler, so it is not ordered after the
                // posted Runnable.
                iNeedReadHomeworkView.onPtrRefreshComplete();
            }

            @Override
            public void onFail() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iNeedReadHomeworkView.stopLoadingView();
                        iNeedReadHomeworkView.requestFail();
                        // The load-more footer is closed on failure even after a refresh call, so
                        // every loading indicator is cleared.
                        iNeedReadHomeworkView.loadMoreComplete();
                    }
                });
                iNeedReadHomeworkView.onPtrRefreshComplete();
            }
        });

    }
}
