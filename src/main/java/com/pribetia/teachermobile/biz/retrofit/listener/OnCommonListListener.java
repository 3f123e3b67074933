/*
 * Generic callback delivering a result of type T, or failure with or without a message.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

/**
 * 描述：通用列表业务回调
 */
public interface OnCommonListListener<T> {

    void onSuccess(T list);

    //fail,服务器返回failure,但是没有提示的情况
    void onFail();

    //提示用户的失败,一般由服务器提供msg
    void onFail(String msg);
}
