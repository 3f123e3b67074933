/*
 * Drives the homework list screen: it loads pages of homework, deletes a homework, and checks
 * whether a homework may still be changed, reporting each outcome to IHomeworkAllView. List
 * loading goes through IHomeworkListBiz and posts its UI updates to a Handler. Delete and state
 * checks go through IHomeworkChangeBiz and call the view straight from the listener. The tab
 * position and grade-subject code pass through unchanged, so the biz layer decides which list to
 * fetch.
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
import com.pribetia.teachermobile.view.interface4view.IHomeworkAllView;

import java.util.ArrayList;

/**
 * 所有作业列表
 */
public class HomeworkAllPresenter {
    private IHomeworkAllView iHomeworkAllView;
    private IHomeworkListBiz iHomeworkListBiz;
    private IHomeworkChangeBiz iHomeworkChangeBiz;
    /**
     * Bound to the Looper of the thread that builds the presenter; only the list callbacks post
     * their view updates to it.
     */
    private Handler handler = new Handler();

    public HomeworkAllPresenter(IHomeworkAllView iHomeworkAllView) {
        this.iHomeworkAllView = iHomeworkAllView;
        iHomeworkListBiz = new HomeworkListBiz();
        iHomeworkChangeBiz = new HomeworkChangeBiz();
    }

    /**
     * @param isLoadMore 是否是loadMore 页面 true:是,false:否
     * @param context
     * @param config
     * @param gradeSubjectCode 班级,科目编码
     * @param tabPosition      头部选项卡当前滑到哪个页面的位置(所有作业,进行中,未开始等)
     * @param pageNo
     */
    public void getAllList(final boolean isLoadMore, Context context, TeachConfig config, String gradeSubjectCode, final int tabPosition, int pageNo) {
        iHomeworkAllView.startLoadingView();
        // The leading true is a fixed flag for getHomeworkList; isLoadMore goes both to the biz
        // and to the success branch below.
        iHomeworkListBiz.getHomeworkList(true, isLoadMore, context, config, gradeSubjectCode, tabPosition, pageNo, new OnHomeworkListListener<ArrayList<HomeWorkEntity>>() {
            @Override
            public void onSuccess(final ArrayList<HomeWorkEntity> data) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Load more closes the footer and appends data; otherwise reloadList swaps
                        // in the returned page.
                        if (isLoadMore) {
                            iHomeworkAllView.onLoadMoreComplete();
                            iHomeworkAllView.stopLoadingView();
                            iHomeworkAllView.loadMore(data);
                        } else {
                            iHomeworkAllView.stopLoadingView();
                            iHomeworkAllView.reloadList(data);
                        }
                    }
                });
                // Called outside the posted Runnable, so it runs on the callback thread, ahead of
                // the list update.
                iHomeworkAllView.onPtrRefreshComplete();
            }

            @Override
            public void onFail() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On failure the old list stays, and both pull-to-refresh and load-more
                        // are closed whatever isLoadMore was.
                        iHomeworkAllView.stopLoadingView();
                        iHomeworkAllView.onRefreshFail();
                        iHomeworkAllView.onLoadMoreComplete();
                    }
                });
                iHomeworkAllView.onPtrRefreshComplete();
            }

        });
    }

    /**
     * Deletion shows no loading indicator, and this presenter does not reload the list; the view
     * only hears deleteSuccess or deleteFail.
     */
    public void deleteHomework(Context context, int id) {
        iHomeworkChangeBiz.deleteHomework(context, id, new OnHomeworkChangeListener() {
            @Override
            public void onSuccess() {
                iHomeworkAllView.deleteSuccess();
            }

            @Override
            public void onFail() {
                iHomeworkAllView.deleteFail();
            }
        });
    }

    /**
     * 检查作业是否开始批改,是否可以修改
     * @param context
     * @param id
     * @param position
     */
    public void checkHomeworkState(Context context, int id, final int position) {
        iHomeworkAllView.startLoadingView();
        // Each of the three outcomes stops the loading view first. onSuccess returns the caller's
        // position so the view knows which row to act on. onFail() reports a connection failure,
        // and onFail(String) passes the given message to checkFail.
        iHomeworkChangeBiz.checkHomeworkState(context, id, new OnHomeworkCancelListener() {
            @Override
            public void onSuccess() {
                iHomeworkAllView.stopLoadingView();
                iHomeworkAllView.checkSuccess(position);
            }

            @Override
            public void onFail() {
                iHomeworkAllView.stopLoadingView();
                iHomeworkAllView.checkConnectFail();
            }

            @Override
            public void onFail(String errorMsg) {
                iHomeworkAllView.stopLoadingView();
                iHomeworkAllView.checkFail(errorMsg);
            }
        });
    }
}
