/*
 * Declares callbacks for a paged list of HomeWorkEntity items. reloadList takes the data from a
 * refresh and loadMore takes a further page. There are completion, refresh-failure and loading
 * hooks. A check ends in one of three ways: success with an int position, failure with a tip
 * string, or a network failure. Deletion has its own success and failure hooks.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.HomeWorkEntity;

import java.util.ArrayList;

public interface IHomeworkAllView{
    void reloadList(ArrayList<HomeWorkEntity> arrayList);//重新加载数据，刷新时触发
    void loadMore(ArrayList<HomeWorkEntity> arrayList);//加载更多数据
    void onLoadMoreComplete();
    void onRefreshFail();
    void onPtrRefreshComplete();
    void stopLoadingView();
    void startLoadingView();
    void checkSuccess(int position);//检查结果成功进入作业预览
    void checkFail(String tip);//具体错误提示
    void checkConnectFail();//网络错误
    void deleteSuccess();//删除成功
    void deleteFail();//删除失败
}
