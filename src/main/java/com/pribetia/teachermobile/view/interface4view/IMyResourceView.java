/*
 * Declares callbacks for a paged list of ResourceEntity items, for navigation buttons with an
 * isQuestion flag, and for loading and refresh state. Left-nav and popup-confirm clicks are routed
 * through it, the latter with the clicked View. IResourceView has a similar set but uses a
 * different filter-config type.
 */
package com.pribetia.teachermobile.view.interface4view;

import android.view.View;

import com.pribetia.teachermobile.bean.NavButtonEntity;
import com.pribetia.teachermobile.bean.ResourceEntity;
import com.pribetia.teachermobile.bean.retrofit.MyResourceFilterConfig;

import java.util.List;

public interface IMyResourceView{
    void loadMoreResource(List<ResourceEntity> resultList);//上拉加载更多资源
    void reloadResList(List<ResourceEntity> resultList);//重新加载资源，下拉刷新触发
    void loadNavButtons(List<NavButtonEntity> navButtons, boolean isQuestion);//加载导航按钮
    void onRefreshFail();//下拉刷新失败时调用
    void onLoadMoreComplete();//上拉加载失败时调用
    void onPtrRefreshComplete();
    void stopLoadingView();//数据加载完毕，停止加载动画
    void startLoadingView();//开始加载数据，显示加载动画
    void clickLeftNav();//点击左侧导航按钮触发事件
    void clickPopCheck(View view);//点击弹出框确定按钮触发事件
    /**
     * This is the one method here that returns a value instead of receiving one: the current
     * MyResourceFilterConfig.
     */
    MyResourceFilterConfig getMyResourceFilterConfig();//获取筛选条件配置
}
