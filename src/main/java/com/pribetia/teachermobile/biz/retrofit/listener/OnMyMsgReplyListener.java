/*
 * Callback signalling only success or failure, carrying no data or message either way.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

public interface OnMyMsgReplyListener {
    void onSuccess();

    void onFail();
}
