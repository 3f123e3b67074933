/*
 * Callback passing userCode and orgCode strings, or failure with or without message.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

public interface OnResetPswUserMsgListener {
    void onSuccess(String userCode, String orgCode);

    void onFail();

    void onFail(String msg);
}
