/*
 * Declares the same seven paged-list callbacks over PointRecordEntity items as the exchange-record
 * and use-record views. Reload and load-more carry the data, and the rest signal completion,
 * refresh failure or loading state.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.PointRecordEntity;

import java.util.ArrayList;

public interface IMyPointGetRecordView{
    void reloadList(ArrayList<PointRecordEntity> arrayList);//重新加载数据，刷新时触发
    void loadMore(ArrayList<PointRecordEntity> arrayList);//加载更多数据
    void onLoadMoreComplete();
    void onRefreshFail();
    void onPtrRefreshComplete();
    void stopLoadingView();
    void startLoadingView();

}
