/*
 * Declares loading-view start and stop hooks, a failure callback with a message, and a refresh
 * callback that receives SearchPlatformEntity.PlatformEntity items.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.retrofit.SearchPlatformEntity;

import java.util.List;

public interface ISelectSchoolView{
    void startLoadingView();
    void stopLoadingView();
    void onFail(String errorMsg);
    void refreshPlatformList(List<SearchPlatformEntity.PlatformEntity> platformList);
}
