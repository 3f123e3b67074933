/*
 * Declares one paged chat-record request for a lesson; lessonId is a String here, and results come
 * only through OnCommonRetrofitListener.
 */
package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;

public interface IAnswerTroubleBiz {
    /**
     * 获取聊天记录数据
     *
     * @param lessonId          课程id
     * @param onCommonListener  监听
     */
    void loadChatData(Context mContext,int page,int size, String lessonId, OnCommonRetrofitListener onCommonListener);
}
