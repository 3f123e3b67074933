package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.bean.retrofit.MyResourceFilterConfig;
import com.pribetia.teachermobile.biz.retrofit.listener.OnNavButtonLoadedListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnResourceLoadedListener;

/**
 * 我的资源相关数据请求
 *
 */
public interface IMyResourceBiz {
    /**
     * 加载我的资源docUtil数据
     *
     * @param filterConfig
     * @param onNavButtonLoadedListener
     */
    void loadDocButton(MyResourceFilterConfig filterConfig, OnNavButtonLoadedListener onNavButtonLoadedListener);

    /**
     * 加载我的资源quesUtil数据
     *
     * @param filterConfig
     * @param onNavButtonLoadedListener
     */
    void loadQuesButton(MyResourceFilterConfig filterConfig, OnNavButtonLoadedListener onNavButtonLoadedListener);

    /**
     * 加载微课视频数据
     *
     * @param filterConfig
     * @param onResourceLoadedListener
     */
    void loadSpecialMediaData(MyResourceFilterConfig filterConfig, OnResourceLoadedListener onResourceLoadedListener);

    /**
     * 加载我的资源列表数据 (文档，测试)
     *
     * @param filterConfig
     * @param onResourceLoadedListener
     */
    void loadResData(Context mContext, MyResourceFilterConfig filterConfig, OnResourceLoadedListener onResourceLoadedListener);

}
