/*
 * Loads resource lists and navigation buttons for a resource screen, using filter settings read
 * from the view on each call. Data comes from the business object returned by
 * MyResourceBiz.getInstance(). Results are posted through a Handler bound to the looper of the
 * thread that built the presenter. loadData either replaces or appends the list depending on
 * isLoadMore. The two button loaders fill the same nav-button view method, told apart by a boolean
 * flag.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.pribetia.teachermobile.bean.NavButtonEntity;
import com.pribetia.teachermobile.bean.ResourceEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.MyResourceBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnNavButtonLoadedListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnResourceLoadedListener;
import com.pribetia.teachermobile.view.interface4view.IMyResourceView;

import java.util.List;

public class MyResourcePresenter {

    private IMyResourceView iMyResourceView;
    private MyResourceBiz myResourceBiz;
    private Handler mHandler = new Handler();
    private byte[] token = new byte[0];

    public MyResourcePresenter (IMyResourceView iMyResourceView){
        this.iMyResourceView = iMyResourceView;
        myResourceBiz = MyResourceBiz.getInstance();
    }

    /**
     * These click handlers only forward to the view and change nothing in the presenter.
     */
    public void onLeftNavClick(){
        iMyResourceView.clickLeftNav();
    }

    public void onDropPopClick(View v){
        iMyResourceView.clickPopCheck(v);
    }

    public void loadData(Context context,final boolean isLoadMore){
        // A load-more starts no loading view here, and its success path correspondingly skips
        // stopLoadingView.
        if (!isLoadMore){
            iMyResourceView.startLoadingView();
        }
        // The filter config is read at call time, so changes made in the view before this call
        // shape the request.
        myResourceBiz.loadResData(context, iMyResourceView.getMyResourceFilterConfig(), new OnResourceLoadedListener() {
            @Override
            public void loadSuccess(final List<ResourceEntity> resList) {

                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoadMore){
                            iMyResourceView.onLoadMoreComplete();
                            iMyResourceView.loadMoreResource(resList);
                        }else{
                            iMyResourceView.stopLoadingView();
                            iMyResourceView.reloadResList(resList);
                        }
                    }
                });

                // Called directly rather than through mHandler, so it runs on the callback's
                // thread without waiting for the posted list update.
                iMyResourceView.onPtrRefreshComplete();
            }

            @Override
            public void loadFailed() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iMyResourceView.stopLoadingView();
                        iMyResourceView.onRefreshFail();
                        // On failure stopLoadingView runs even for a load-more, where no loading
                        // view was started by this method.
                        iMyResourceView.onLoadMoreComplete();
                    }
                });
                iMyResourceView.onPtrRefreshComplete();
            }
        });
    }

    public void loadDocumentButton(){
        myResourceBiz.loadDocButton(iMyResourceView.getMyResourceFilterConfig(), new OnNavButtonLoadedListener() {
            @Override
            public void loadSuccess(final List<NavButtonEntity> btnList) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // false marks these as document buttons; loadQuestionButton passes true to
                        // the same view method.
                        iMyResourceView.loadNavButtons(btnList,false);
                    }
                });
            }

            // A failure leaves the buttons as they are and reports nothing to the view.
            @Override
            public void loadFailed() {

            }
        });
    }

    public void loadQuestionButton(){
        myResourceBiz.loadQuesButton(iMyResourceView.getMyResourceFilterConfig(), new OnNavButtonLoadedListener() {
            @Override
            public void loadSuccess(final List<NavButtonEntity> btnList) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iMyResourceView.loadNavButtons(btnList,true);
                    }
                });
            }

            @Override
            public void loadFailed() {

            }
        });
    }
}
