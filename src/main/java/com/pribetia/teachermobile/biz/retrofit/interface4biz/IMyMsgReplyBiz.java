package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import com.pribetia.teachermobile.biz.retrofit.listener.OnMyMsgReplyListener;

/**
 * Takes the same reply parameters as IMyMsgListBiz.isReply, but has no Context and uses a
 * different listener type.
 */
public interface IMyMsgReplyBiz {
    /**
     *
     * @param questionId        问题唯一标识
     * @param content           回复的内容
     * @param isAchieve         是否完成
     * @param way               回复方式
     * @param onCommonRetrofitListener    回复结果
     */
    void isReply(int questionId, String content,int isAchieve,int way, OnMyMsgReplyListener onCommonRetrofitListener);
}
