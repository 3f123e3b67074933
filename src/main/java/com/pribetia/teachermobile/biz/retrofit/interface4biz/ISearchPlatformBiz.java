/*
 * Declares one lookup of platforms matching the user's typed filter, with no Context parameter;
 * the list of PlatformEntity results goes to a RetrofitResponseListener.
 */
package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import com.pribetia.teachermobile.bean.retrofit.SearchPlatformEntity;
import com.pribetia.teachermobile.biz.retrofit.listener.RetrofitResponseListener;

import java.util.List;

public interface ISearchPlatformBiz {
    /**
     * 根据用户的输入内容从服务器获取平台列表数据
     * @param filter    用户输入的内容
     * @param responseListener    数据返回后的处理
     */
    void getPlatforms(final String filter, final RetrofitResponseListener<List<SearchPlatformEntity.PlatformEntity>> responseListener);
}
