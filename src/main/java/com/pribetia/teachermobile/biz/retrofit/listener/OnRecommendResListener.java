/*
 * Generic callback delivering a result of type T, or a failure without message.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

/**
 * 描述：通用业务回调
 */
public interface OnRecommendResListener<T> {

    void onSuccess(T list);

    //fail,服务器返回failure,但是没有提示的情况
    void onFail();
}
