/*
 * Generic callback handing over loaded data of type T, or signalling failure.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

public interface OnDataLoadedListener<T> {
    void onSuccess(T data);

    void onFail();
}
