/*
 * Loads a page of points-exchange records and either replaces the view's list or appends to it. A
 * loading indicator is started before the request. The result is posted through a Handler tied to
 * the looper of the thread that built the presenter, where the loading view is stopped and the
 * list updated. Pull-to-refresh completion is signalled directly from the callback, outside the
 * Handler.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;
import android.os.Handler;

import com.pribetia.teachermobile.bean.PointRecordEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.PointBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IPointsBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;
import com.pribetia.teachermobile.view.interface4view.IMyPointExchangeRecordView;

import java.util.ArrayList;

public class MyPointExchangeRecordPresenter {

    private IPointsBiz iPointsBiz;
    private IMyPointExchangeRecordView iMyPointExchangeRecordView;
    private Handler handler = new Handler();

    public MyPointExchangeRecordPresenter(IMyPointExchangeRecordView iMyPointExchangeRecordView){
        this.iMyPointExchangeRecordView = iMyPointExchangeRecordView;
        iPointsBiz = new PointBiz();
    }


    /**
     * 获取兑换记录
     */
    public void getExchangeRecord(Context context, int pageNo, int pageSize, final boolean isLoadMore){
        // Shown for both first loads and load-more, unlike MyResourcePresenter.loadData, which
        // shows it only when isLoadMore is false.
        iMyPointExchangeRecordView.startLoadingView();
        iPointsBiz.getExchangeRecord(context, pageNo, pageSize, new OnHomeworkListListener<ArrayList<PointRecordEntity>>() {
            @Override
            public void onSuccess(final ArrayList<PointRecordEntity> list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // isLoadMore picks the path: true appends the page via loadMore, and false
                        // replaces the whole list via reloadList.
                        if (isLoadMore) {
                            iMyPointExchangeRecordView.onLoadMoreComplete();
                            iMyPointExchangeRecordView.stopLoadingView();
                            iMyPointExchangeRecordView.loadMore(list);
                        } else {
                            iMyPointExchangeRecordView.stopLoadingView();
                            iMyPointExchangeRecordView.reloadList(list);
                        }
                    }
                });

                // Called immediately on the callback's thread, so it does not wait for the posted
                // Runnable above.
                iMyPointExchangeRecordView.onPtrRefreshComplete();
            }

            @Override
            public void onFail() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iMyPointExchangeRecordView.stopLoadingView();
                        // The failure path calls onLoadMoreComplete whichever kind of request
                        // failed, so any pending load-more state in the view is ended too.
                        iMyPointExchangeRecordView.onRefreshFail();
                        iMyPointExchangeRecordView.onLoadMoreComplete();
                    }
                });

                iMyPointExchangeRecordView.onPtrRefreshComplete();
            }
        });
    }

}
