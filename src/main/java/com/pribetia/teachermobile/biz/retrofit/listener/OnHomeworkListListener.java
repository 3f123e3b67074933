/*
 * Generic callback delivering a list result of type T, or a bare failure.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

public interface OnHomeworkListListener<T> {
    void onSuccess(T list);

    void onFail();
}
