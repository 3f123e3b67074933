/*
 * Callback signalling only success or failure, with no data or message passed.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

public interface OnHomeworkChangeListener {
    void onSuccess();

    void onFail();
}
