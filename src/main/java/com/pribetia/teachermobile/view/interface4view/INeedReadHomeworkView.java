/*
 * Declares callbacks for a paged HomeWorkEntity list: adapter setup, reload and load-more,
 * completion, loading-view start and stop, and a single request-failure hook.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.HomeWorkEntity;

import java.util.ArrayList;

public interface INeedReadHomeworkView{
    void setupAdapter();
    void reloadList(ArrayList<HomeWorkEntity> arrayList);//重新加载数据，刷新时触发
    void loadMore(ArrayList<HomeWorkEntity> arrayList);//加载更多数据
    void loadMoreComplete();
    void requestFail();
    void onPtrRefreshComplete();
    void stopLoadingView();
    void startLoadingView();
}
