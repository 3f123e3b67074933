package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.bean.AllMsgInfoEntity;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnMyMsgReplyListener;

import java.util.ArrayList;

/**
 * Message and question requests keyed by an int questionId. getMyMsgList fetches the list with no
 * paging, while getAllMsgList takes page and size. delQuestion reports through
 * OnMyMsgReplyListener, the listener type that IMyMsgReplyBiz.isReply uses. isReply here reports
 * through OnCommonRetrofitListener instead.
 */
public interface IMyMsgListBiz {
    /**
     * @param onHomeworkListListener          返回数据的结果
     */
    void getMyMsgList(Context mContext, final OnHomeworkListListener<ArrayList<AllMsgInfoEntity>>  onHomeworkListListener);
    /**
     * @param page          当前页数
     * @param size          当前每页count
     * @param onCommonListListener          返回数据的结果
     */
    void getAllMsgList(Context mContext, int page, int size, final OnCommonListListener<ArrayList<AllMsgInfoEntity>> onCommonListListener);

    /**
     * @param questionId        问题唯一标识
     * @param content           回复的内容
     * @param isAchieve         是否完成
     * @param way               回复方式
     * @param onCommonRetrofitListener    回复结果
     */
    void isReply(Context mContext,int questionId, String content,int isAchieve,int way, OnCommonRetrofitListener onCommonRetrofitListener);

    /**
     * 检测课程是否被回收
     *
     * @param questionId
     * @param onCommonListener
     */
    void checkLesson(Context mContext,int questionId,OnCommonListener onCommonListener);

    /**
     * 删除,答疑界面，老师删除学生的问题
     *
     * @param questionId
     * @param onCommonListener
     */
    void delQuestion(Context mContext, int questionId, OnMyMsgReplyListener onCommonListener);
}
