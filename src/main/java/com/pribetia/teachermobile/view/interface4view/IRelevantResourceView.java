/*
 * Declares a callback that receives a reloaded List of ResourceEntity items, plus refresh-failure
 * and refresh-completion hooks.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.ResourceEntity;

import java.util.List;

public interface IRelevantResourceView{
    void reloadResourceList(List<ResourceEntity> mResultList);//重新加载数据，刷新时触发
    void onRefreshFail();//下拉刷新失败时调用
    void onRefreshComplete();
}
