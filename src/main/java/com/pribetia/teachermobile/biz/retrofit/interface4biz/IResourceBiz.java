package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import com.pribetia.teachermobile.bean.ResourceFilterConfig;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnNavButtonLoadedListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnResourceLoadedListener;

/**
 * 资源相关数据请求
 *
 */
public interface IResourceBiz {
    /**
     * 加载docUtil数据
     *
     * @param filterConfig
     * @param onNavButtonLoadedListener
     */
    void loadDocButton(ResourceFilterConfig filterConfig, OnNavButtonLoadedListener onNavButtonLoadedListener);

    /**
     * 加载quesUtil数据
     *
     * @param filterConfig
     * @param onNavButtonLoadedListener
     */
    void loadQuesButton(ResourceFilterConfig filterConfig, OnNavButtonLoadedListener onNavButtonLoadedListener);

    /**
     * 加载微课视频数据
     *
     * @param filterConfig
     * @param onResourceLoadedListener
     */
    void loadSpecialMediaData(ResourceFilterConfig filterConfig, OnResourceLoadedListener onResourceLoadedListener);

    /**
     * 加载文档数据
     *
     * @param docCode
     * @param pageNo
     * @param pageSize
     * @param onResourceLoadedListener
     */
    void loadRelevantDocData(String docCode, String pageNo, String pageSize, OnResourceLoadedListener onResourceLoadedListener);

    /**
     * 加载测试数据
     *
     * @param testCode
     * @param pageNo
     * @param pageSize
     * @param onResourceLoadedListener
     */
    void loadRelevantTestData(String testCode, String pageNo, String pageSize, OnResourceLoadedListener onResourceLoadedListener);


    /**
     * 加载所有列表数据
     *
     * @param filterConfig
     * @param onResourceLoadedListener
     */
    void loadResData(ResourceFilterConfig filterConfig, OnResourceLoadedListener onResourceLoadedListener);

    /**
     * 获取视频大小
     * @param id    资源id
     */
    void getVideoSize(String id, OnCommonRetrofitListener onCommonListener);
}
