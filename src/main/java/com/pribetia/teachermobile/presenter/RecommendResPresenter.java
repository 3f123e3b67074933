/*
 * Fetches the recommended-resource list and reports it to the view. getRecommendResList shows the
 * loading bar and asks the index biz; on success it hands over the list, hides the bar and ends
 * the refresh.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.bean.RecommendResInfoEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.IndexBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IIndexBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnRecommendResListener;
import com.pribetia.teachermobile.view.interface4view.IRecommendResView;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 移动端推荐资源的逻辑层
 * </pre>
 */

public class RecommendResPresenter {

    private IRecommendResView iRecommendResView;
    private IIndexBiz iIndexBiz;

    public RecommendResPresenter(IRecommendResView iRecommendResView) {
        this.iRecommendResView = iRecommendResView;
        iIndexBiz = new IndexBiz();
    }

    public void getRecommendResList(Context context){
        iRecommendResView.showLoadingBar();
        iIndexBiz.getRecommendRes(context, new OnRecommendResListener<ArrayList<RecommendResInfoEntity>>() {
            @Override
            public void onSuccess(ArrayList<RecommendResInfoEntity> list) {
                // Calls reach the view directly from the biz callback with no Handler, on
                // whichever thread delivers it.
                iRecommendResView.loadSuccess(list);
                iRecommendResView.hideLoadingBar();
                iRecommendResView.onRefreshComplete();
            }

            @Override
            public void onFail() {
                iRecommendResView.hideLoadingBar();
                // Only the success path calls onRefreshComplete; a failure hides the bar and
                // reports loadFail.
                iRecommendResView.loadFail();
            }
        });
    }
}
