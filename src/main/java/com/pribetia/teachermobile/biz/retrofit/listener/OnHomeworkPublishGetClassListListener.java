/*
 * Generic callback delivering a result of type T, or a failure without details.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

public interface OnHomeworkPublishGetClassListListener<T> {
    void onSuccess(T list);

    void onFail();
}
