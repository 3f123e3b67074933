/*
 * Declares callbacks for navigation buttons with an isQuestion flag and for a ResourceEntity list.
 * New data arrives through loadMoreResource and reloadResList, and refresh, load-more and
 * loading-state hooks sit alongside them. Click events for sort items and the popup confirm pass
 * the clicked View. There are also two failure overloads and hooks for test info and an int
 * document type.
 */
package com.pribetia.teachermobile.view.interface4view;

import android.view.View;

import com.pribetia.teachermobile.bean.NavButtonEntity;
import com.pribetia.teachermobile.bean.ResourceEntity;
import com.pribetia.teachermobile.bean.ResourceFilterConfig;

import java.util.List;

public interface IResourceView{

    void loadNavButtons(List<NavButtonEntity> navButtons, boolean isQuestion);//加载导航按钮

    void loadMoreResource(List<ResourceEntity> resultList);//上拉加载更多资源
    //点击底下排序
    void clickSortType(View view);//点击底部筛选项触发事件
    void clickLeftNav();//点击左侧导航按钮触发事件
    void clickPopCheck(View view);//点击弹出框确定按钮触发事件
    /**
     * This is the one method here that returns a value: the current ResourceFilterConfig, a
     * different type from the MyResourceFilterConfig in IMyResourceView.
     */
    ResourceFilterConfig getResourceFilterConfig();//获取筛选条件配置
    void onPtrRefreshComplete();
    void onRefreshFail();//下拉刷新失败时调用
    void onFail();//请求数据失败时调用,加载筛选项失败也调用
    void onFail(String tipStr);
    void onLoadMoreComplete();//上拉加载失败时调用
    void reloadResList(List<ResourceEntity> resultList);//重新加载资源，下拉刷新触发
    void stopLoadingView();//数据加载完毕，停止加载动画
    void startLoadingView();//开始加载数据，显示加载动画
    //设置本类课程，标志有试题和文件题
    void setTestInfo(String tip);
    //设置课程类型
    void setDocType(int docType, String tip);
}
