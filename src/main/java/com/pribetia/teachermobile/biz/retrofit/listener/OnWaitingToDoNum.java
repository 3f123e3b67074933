package com.pribetia.teachermobile.biz.retrofit.listener;

public interface OnWaitingToDoNum {
    void onSuccess(int correcting, int preview, int draft);

    void onFail();
}
