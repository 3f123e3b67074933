/*
 * Callback receiving the decoded result of type T, or an integer error code.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

/**
 * 描述：请求返回处理的回调
 */
public interface RetrofitResponseListener<T> {
    void onSuccess(T result);

    void onFailure(int errorCode);
}
