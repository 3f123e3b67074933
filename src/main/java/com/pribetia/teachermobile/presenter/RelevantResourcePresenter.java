/*
 * Loads documents or test questions related to a document code, one page at a time, and shows them
 * in the related-resources view. Both methods pass the code and the paging strings to the resource
 * biz unchanged and handle the result the same way: the page replaces the shown list and the
 * refresh ends, while a failure only reports onRefreshFail.
 */
package com.pribetia.teachermobile.presenter;

import android.os.Handler;

import com.pribetia.teachermobile.bean.ResourceEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.ResourceBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnResourceLoadedListener;
import com.pribetia.teachermobile.view.interface4view.IRelevantResourceView;

import java.util.List;

public class RelevantResourcePresenter {
    private IRelevantResourceView mResourceView;
    private ResourceBiz mResBiz;
    private Handler mHandler = new Handler();

    public RelevantResourcePresenter(IRelevantResourceView resourceView) {
        this.mResourceView = resourceView;
        this.mResBiz = new ResourceBiz();
    }

    /**
     * Describe:加载相关文档数据
     */
    public void loadRelevantDocData(String docCode, String pageNo, String pageSize) {
        mResBiz.loadRelevantDocData(docCode, pageNo, pageSize, new OnResourceLoadedListener() {
            @Override
            public void loadSuccess(List<ResourceEntity> resList) {
                // Every page goes to reloadResourceList, so a later page replaces what is shown
                // rather than extending it.
                mResourceView.reloadResourceList(resList);
                mResourceView.onRefreshComplete();
            }

            @Override
            public void loadFailed() {
                mResourceView.onRefreshFail();
            }
        });
    }

    /**
     * Describe:加载相关试题数据
     */
    public void loadRelevantTestData(String docCode,String pageNo, String pageSize) {
        // Same as loadRelevantDocData except for the biz method it calls.
        mResBiz.loadRelevantTestData(docCode, pageNo, pageSize, new OnResourceLoadedListener() {
            @Override
            public void loadSuccess(List<ResourceEntity> resList) {
                mResourceView.reloadResourceList(resList);
                mResourceView.onRefreshComplete();
            }

            @Override
            public void loadFailed() {
                mResourceView.onRefreshFail();
            }
        });
    }

}
