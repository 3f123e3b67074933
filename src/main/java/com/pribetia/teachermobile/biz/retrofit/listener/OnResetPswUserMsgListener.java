package com.pribetia.teachermobile.biz.retrofit.listener;

public interface OnResetPswUserMsgListener {
    void onSuccess(String orgCode, String userCode);

    void onFail();

    void onFail(String msg);
}
