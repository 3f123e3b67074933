/*
 * Fetches paged point records for one of two screens, the earned-points list or the spent-points
 * list, by passing PointBiz.ACHIEVE_RECORD or PointBiz.USE_RECORD to the same
 * IPointsBiz.getPointsRecord call. Each fetch first starts the view's loading indicator. On
 * success or failure it posts the list updates through a Handler, so they run on the thread that
 * built the presenter, while onPtrRefreshComplete is called straight from the callback. The
 * isLoadMore flag chooses between appending a page and replacing the whole list.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;
import android.os.Handler;

import com.pribetia.teachermobile.bean.PointRecordEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.PointBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IPointsBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;
import com.pribetia.teachermobile.view.interface4view.IMyPointGetRecordView;
import com.pribetia.teachermobile.view.interface4view.IMyPointUseRecordView;

import java.util.ArrayList;

public class GetRecordPresenter {
    private IMyPointGetRecordView iMyPointGetRecordView;
    private IMyPointUseRecordView iMyPointUseRecordView;
    private IPointsBiz iPointsBiz;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the presenter must be
     * created on a thread that has a Looper, and every posted Runnable runs there.
     */
    private Handler handler = new Handler();

    /**
     * Only the earned-records view is set, so an instance built here must only be used with
     * getGetRecordList.
     */
    public GetRecordPresenter(IMyPointGetRecordView view) {
        this.iMyPointGetRecordView = view;
        iPointsBiz = new PointBiz();
    }

    /**
     * Counterpart for the spent-records screen; only getUsePointRecord may be used on this
     * instance.
     */
    public GetRecordPresenter(IMyPointUseRecordView view) {
        this.iMyPointUseRecordView = view;
        iPointsBiz = new PointBiz();
    }

    /**
     * 获取积分获得记录
     */
    public void getGetRecordList(Context context, int pageNo, int pageSize, final boolean isLoadMore) {
        iMyPointGetRecordView.startLoadingView();
        iPointsBiz.getPointsRecord(context, PointBiz.ACHIEVE_RECORD, pageNo, pageSize, new OnHomeworkListListener<ArrayList<PointRecordEntity>>() {
            @Override
            public void onSuccess(final ArrayList<PointRecordEntity> list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // With isLoadMore true, the load-more footer is closed before the page is
                        // appended; otherwise reloadList replaces the list.
                        if (isLoadMore) {
                            iMyPointGetRecordView.onLoadMoreComplete();
                            iMyPointGetRecordView.stopLoadingView();
                            iMyPointGetRecordView.loadMore(list);
                        } else {
                            iMyPointGetRecordView.stopLoadingView();
                            iMyPointGetRecordView.reloadList(list);
                        }
                    }
                });
                // Runs at once on the callback's thread, so it can happen before the posted
                // Runnable has updated the list.
                iMyPointGetRecordView.onPtrRefreshComplete();
            }

            @Override
            public void onFail() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Failure closes both the refresh and load-more states whatever isLoadMore
                        // was, and the list keeps its old contents.
                        iMyPointGetRecordView.stopLoadingView();
                        iMyPointGetRecordView.onRefreshFail();
                        iMyPointGetRecordView.onLoadMoreComplete();
                    }
                });
                iMyPointGetRecordView.onPtrRefreshComplete();
            }

        });
    }

    /**
     * 获取积分使用记录
     */
    public void getUsePointRecord(Context context, int pageNo, int pageSize, final boolean isLoadMore) {
        iMyPointUseRecordView.startLoadingView();
        // Same flow as getGetRecordList, but with USE_RECORD and the spent-records view.
        iPointsBiz.getPointsRecord(context, PointBiz.USE_RECORD, pageNo, pageSize, new OnHomeworkListListener<ArrayList<PointRecordEntity>>() {
            @Override
            public void onSuccess(final ArrayList<PointRecordEntity> list) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (isLoadMore) {
                            iMyPointUseRecordView.onLoadMoreComplete();
                            iMyPointUseRecordView.stopLoadingView();
                            iMyPointUseRecordView.loadMore(list);
                        } else {
                            iMyPointUseRecordView.stopLoadingView();
                            iMyPointUseRecordView.reloadList(list);
                        }
                    }
                });
                iMyPointUseRecordView.onPtrRefreshComplete();
            }

            @Override
            public void onFail() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        iMyPointUseRecordView.stopLoadingView();
                        iMyPointUseRecordView.onRefreshFail();
                        iMyPointUseRecordView.onLoadMoreComplete();
                    }
                });
                iMyPointUseRecordView.onPtrRefreshComplete();
            }
        });
    }
}
