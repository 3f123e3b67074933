package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;

/**
 * Feedback submission. contact may be a phone number, a mail address or a QQ number. The outcome
 * reaches the caller only through the listener.
 */
public interface IFeedbackBiz {

    /**
     * 意见反馈提交
     *
     * @param contact           联系方式 手机、邮箱、QQ
     * @param content           提交的内容
     * @param onCommonListener  监听
     */
    void submitFeedback(Context mContext, String contact, String content, String releaseType, final OnCommonListener onCommonListener);
}
