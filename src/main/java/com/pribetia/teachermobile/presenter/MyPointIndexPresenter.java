/*
 * Requests the current user's points summary and passes it to the view, or signals failure. The
 * business object returns the summary as an Object, which is cast to PointsEntity.Data before
 * reaching the view.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.bean.retrofit.PointsEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.IndexBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IIndexBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.view.interface4view.IMyPointIndexView;

public class MyPointIndexPresenter {

    private IIndexBiz iIndexBiz;
    private IMyPointIndexView iMyPointIndexView;

    public MyPointIndexPresenter(IMyPointIndexView iMyPointIndexView){
        this.iMyPointIndexView = iMyPointIndexView;
        iIndexBiz = new IndexBiz();
    }

    /**
     * 获取个人积分情况
     *
     */
    public void getPoint(Context context){
        // onSuccess and both onFail variants reach the view.
        iIndexBiz.getPoint(context, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object o) {
                // Any other type in o throws ClassCastException here, and null is passed through
                // to reLoadPoint as null.
                iMyPointIndexView.reLoadPoint((PointsEntity.Data) o);
            }

            @Override
            public void onFail() {
                iMyPointIndexView.onFail();
            }

            @Override
            public void onFail(String msg) {
                // The message is not forwarded, so the view receives the same no-argument onFail
                // as for a failure without a message.
                iMyPointIndexView.onFail();
            }
        });
    }

}
