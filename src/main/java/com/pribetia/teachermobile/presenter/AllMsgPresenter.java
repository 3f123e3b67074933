/*
 * Loads pages of the message list and marks a lesson entry as checked, relaying every outcome to
 * an IAllMsgView. getMyMsgList shows the loading bar before the request. Each of its three
 * callbacks hides the bar and ends pull-to-refresh, so the view leaves the loading state after any
 * response. The isLoadMore flag decides whether the returned page is appended to the list or
 * replaces it.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.bean.AllMsgInfoEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.MyMsgListBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IMyMsgListBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;
import com.pribetia.teachermobile.view.interface4view.IAllMsgView;

import java.util.ArrayList;

/**
 * 我的消息列表Presenter
 */

public class AllMsgPresenter {
    private IAllMsgView myMsgListView;
    private IMyMsgListBiz myMsgListBiz;

    public AllMsgPresenter(IAllMsgView myMsgListView) {
        this.myMsgListView = myMsgListView;
        this.myMsgListBiz = new MyMsgListBiz();
    }

    /**
     * 我的消息数据
     *
     * @param context
     */
    public void getMyMsgList(Context context, final boolean isLoadMore, final int pageNo, int pageSize) {

        // pageNo and pageSize go to the business layer unchanged, and no bounds are checked here.
        myMsgListView.showLoadingBar();
        myMsgListBiz.getAllMsgList(context, pageNo, pageSize, new OnCommonListListener<ArrayList<AllMsgInfoEntity>>() {
            @Override
            public void onSuccess(ArrayList<AllMsgInfoEntity> allMsgInfoEntities) {
                // A load-more response first closes the load-more footer and then appends the page
                // through loadMore. A first load or refresh instead replaces the contents through
                // showList. For example, pageNo 2 with isLoadMore true adds the second page below
                // the items already shown.
                if (isLoadMore) {
                    myMsgListView.loadMoreComplete();
                    myMsgListView.hideLoadingBar();
                    myMsgListView.loadMore(allMsgInfoEntities);
                } else {
                    myMsgListView.hideLoadingBar();
                    myMsgListView.showList(allMsgInfoEntities);
                }
                myMsgListView.onPtrRefreshComplete();
            }

            @Override
            public void onFail() {
                myMsgListView.onFail();
                myMsgListView.hideLoadingBar();
                myMsgListView.onPtrRefreshComplete();
            }

            @Override
            public void onFail(String result) {
                myMsgListView.onFail(result);
                myMsgListView.hideLoadingBar();
                myMsgListView.onPtrRefreshComplete();
            }

        });
    }

    /**
     * Checking a lesson leaves the loading bar and refresh state untouched. Success calls
     * checkSuccess, and each failure variant goes to the matching onFail overload.
     */
    public void check(Context context, int classLessonId) {
        myMsgListBiz.checkLesson(context, classLessonId, new OnCommonListener() {
            @Override
            public void onSuccess() {
                myMsgListView.checkSuccess();
            }

            @Override
            public void onFail() {
                myMsgListView.onFail();
            }

            @Override
            public void onFail(String result) {
                myMsgListView.onFail(result);
            }
        });
    }
}
