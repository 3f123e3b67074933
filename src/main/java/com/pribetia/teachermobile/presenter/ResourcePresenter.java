/*
 * Drives the resource browsing screen: it hands navigation, drop-down and sort clicks back to the
 * view, loads the resource list and the document and question count buttons, and, through an index
 * biz, looks up document types and test content and sends a URL with playQRByPC. List and button
 * results are posted through a Handler; the lookup and URL callbacks reach the view directly. Each
 * load reads getResourceFilterConfig when it is called, so the view must have its filters set
 * before loadData or either button loader runs.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.pribetia.teachermobile.bean.NavButtonEntity;
import com.pribetia.teachermobile.bean.ResourceEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.IndexBiz;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.ResourceBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IIndexBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnDocTypeListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnNavButtonLoadedListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnResourceLoadedListener;
import com.pribetia.teachermobile.view.interface4view.IResourceView;

import java.util.List;

/**
 * Describe:资源界面presenter
 */
public class ResourcePresenter {

    private IResourceView mResourceView;
    private ResourceBiz mResBiz;
    private IIndexBiz indexBiz;
    /**
     * No-argument Handler, bound to the Looper of the constructing thread; the presenter must be
     * created on a thread that has one.
     */
    private Handler mHandler = new Handler();
    private byte[] token = new byte[0];

    public ResourcePresenter(IResourceView resourceView) {
        this.mResourceView = resourceView;
        this.mResBiz = new ResourceBiz();
        indexBiz = new IndexBiz();
    }

    /**
     * Describe:处理导航栏切换点击事件
     */
    public void onLeftNavClick() {
        // The click handlers do no work of their own; each hands the event straight back to the
        // view.
        mResourceView.clickLeftNav();
    }

    /**
     * Describe:处理下拉框切换点击事件
     */
    public void onDropPopClick(View popBtn) {
        mResourceView.clickPopCheck(popBtn);
    }

    /**
     * Describe:处理列表排序类型点击事件
     */
    public void onSortTypeClick(View sortBtn) {
        mResourceView.clickSortType(sortBtn);
    }

    /**
     * Describe:加载资源列表数据
     */
    public void loadData(final boolean isLoadMore) {
        // The loading view is started only for a refresh, and the success path stops it only for a
        // refresh.
        if (!isLoadMore) {
            mResourceView.startLoadingView();
        }
        // The request is built only from the filter config read from the view now; isLoadMore is
        // not sent to the biz and only decides below whether the result is appended or replaces
        // the list.
        mResBiz.loadResData(mResourceView.getResourceFilterConfig(), new OnResourceLoadedListener() {
            @Override
            public void loadSuccess(final List<ResourceEntity> resList) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoadMore) {
                            mResourceView.onLoadMoreComplete();
                            mResourceView.loadMoreResource(resList);
                        } else {
                            mResourceView.stopLoadingView();
                            mResourceView.reloadResList(resList);
                        }
                    }
                });
                // Called directly, not through mHandler, so it is not ordered after the posted
                // list update.
                mResourceView.onPtrRefreshComplete();
            }

            @Override
            public void loadFailed() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failure clears every indicator in either mode: stopLoadingView and
                        // onLoadMoreComplete both run.
                        mResourceView.stopLoadingView();
                        mResourceView.onRefreshFail();
                        mResourceView.onLoadMoreComplete();
                    }
                });
                mResourceView.onPtrRefreshComplete();
            }
        });

    }

    /**
     * Describe:加载文档数量显示button
     */
    public void loadDocumentButton() {
        // Reads the same filter config as loadData and passes false as the second argument to
        // loadNavButtons; loadQuestionButton passes true, the only difference the view sees
        // between the two sets.
        mResBiz.loadDocButton(mResourceView.getResourceFilterConfig(), new OnNavButtonLoadedListener() {
            @Override
            public void loadSuccess(final List<NavButtonEntity> btnList) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mResourceView.loadNavButtons(btnList, false);
                    }
                });
            }

            // A failure makes no view call, so the view keeps whatever buttons it already shows.
            @Override
            public void loadFailed() {

            }
        });
    }

    /**
     * Describe:加载试题数量显示button
     */
    public void loadQuestionButton() {
        mResBiz.loadQuesButton(mResourceView.getResourceFilterConfig(), new OnNavButtonLoadedListener() {
            @Override
            public void loadSuccess(final List<NavButtonEntity> btnList) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mResourceView.loadNavButtons(btnList, true);
                    }
                });
            }

            @Override
            public void loadFailed() {

            }
        });
    }

    /**
     * 判断资源类型
     */
    public void judgeDocType(Context context, String docCode){
        indexBiz.getDocType(context, docCode, new OnDocTypeListener() {
            @Override
            public void onSuccess(int type, String docType) {
                // The numeric type and the type string go to setDocType together; a failure goes
                // to the generic onFail.
                mResourceView.setDocType(type, docType);
            }

            @Override
            public void onFail() {
                mResourceView.onFail();
            }
        });
    }

    /**
     * 获取试题内容
     */
    public void getTestInfo(Context context, String docCode){
        indexBiz.getTestInfo(context, docCode, new OnDocTypeListener() {
            @Override
            public void onSuccess(int type, String docType) {
                // Only the string argument of OnDocTypeListener is used, as the test content; the
                // int is ignored.
                mResourceView.setTestInfo(docType);
            }

            @Override
            public void onFail() {
                mResourceView.onFail();
            }
        });

    }

    /**
     * 推送到教学屏
     */
    public void playQRByPC(Context context, String url){
        // The url goes to the index biz as given; success makes no view call, so only failures
        // show, with or without a message.
        indexBiz.playQRByPC(context, url, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object o) {

            }

            @Override
            public void onFail() {
                mResourceView.onFail();
            }

            @Override
            public void onFail(String msg) {
                mResourceView.onFail(msg);
            }
        });
    }

}
