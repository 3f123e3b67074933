/*
 * Drives the question-answering screen through three independent requests, each with its own
 * business object. isReply sends an answer, getCourseInfo loads the lesson details, and getChatMsg
 * loads the conversation. Every result goes to the IAnswerTroubleView. None of the requests waits
 * on another, so the view decides the order in which to call them. No loading indicator is managed
 * here.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;
import android.os.Handler;

import com.pribetia.teachermobile.bean.CourseInfoDetailEntity;
import com.pribetia.teachermobile.bean.retrofit.MyMsgChatEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.AnswerTroubleBiz;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.CourseInfoBiz;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.MyMsgListBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IAnswerTroubleBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.ICourseInfoBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IMyMsgListBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCourseInfoListener;
import com.pribetia.teachermobile.view.interface4view.IAnswerTroubleView;

public class AnswerTroublePresenter {
    private IMyMsgListBiz iMyMsgListBiz;
    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread and
     * throws if that thread has none. The presenter therefore has to be created on a thread with a
     * Looper, such as the main thread.
     */
    private Handler mHandler = new Handler();
    private ICourseInfoBiz iCourseInfoBiz;
    private IAnswerTroubleBiz iAnswerTroubleBiz;
    private IAnswerTroubleView answerTroubleView;

    public AnswerTroublePresenter(IAnswerTroubleView answerTroubleView) {
        this.answerTroubleView = answerTroubleView;
        iMyMsgListBiz = new MyMsgListBiz();
        iCourseInfoBiz = new CourseInfoBiz();
        iAnswerTroubleBiz = new AnswerTroubleBiz();
    }

    /**
     * 我的消息详情
     */
    public void isReply(Context context, int id, String answerContent, int type, int sysVer) {
        // A successful reply only hides the bottom bar. The result object is ignored, so no new
        // chat content is pushed to the view by this call.
        iMyMsgListBiz.isReply(context, id, answerContent, type, sysVer, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object result) {
                answerTroubleView.hideBottomBar();
            }

            @Override
            public void onFail() {
                answerTroubleView.onFail();
            }

            @Override
            public void onFail(String result) {
                answerTroubleView.onFail(result);
            }

        });
    }

    /**
     * 获取课程详情
     *
     * @param context
     * @param lessonId
     */
    public void getCourseInfo(Context context, int lessonId) {
        // Only the plain onFail is handled, so a failure here reaches the view without any result
        // text.
        iCourseInfoBiz.getCourseInfo(context, lessonId, new OnCourseInfoListener() {
            @Override
            public void onSuccess(CourseInfoDetailEntity courseInfoDetailEntity) {
                answerTroubleView.setCourseInfo(courseInfoDetailEntity);
            }

            @Override
            public void onFail() {
                answerTroubleView.onFail();
            }

        });
    }

    /**
     * 获取聊天内容
     * @param context
     * @param id
     * @param lessonId
     * @param teachingClassCode
     */
    public void getChatMsg(Context context, int id, int lessonId, String teachingClassCode) {
        iAnswerTroubleBiz.loadChatData(context, id, lessonId, teachingClassCode, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object result) {
                // The result is cast to MyMsgChatEntity.DataBean without a check. Any other type
                // throws ClassCastException inside this callback, while a null result reaches
                // setContent as null.
                answerTroubleView.setContent((MyMsgChatEntity.DataBean) result);
            }

            @Override
            public void onFail() {
                answerTroubleView.onFail();
            }

            @Override
            public void onFail(String result) {
                answerTroubleView.onFail(result);
            }

        });

    }
}
