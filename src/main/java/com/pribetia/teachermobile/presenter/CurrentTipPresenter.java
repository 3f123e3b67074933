/*
 * Handles the tips attached to a homework answer. It loads the tag list for evaluating a question,
 * adds text to the tip bank, attaches a tag or free text to the current homework, and deletes an
 * attached tip. Each method makes one HomeworkListBiz call and routes the result to the
 * ICurrentTipView, forwarding both failure overloads unchanged. Unlike the other presenters shown,
 * none of these calls takes a Context.
 */
package com.pribetia.teachermobile.presenter;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.HomeworkListBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IHomeworkListBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.view.interface4view.ICurrentTipView;

import java.util.List;

public class CurrentTipPresenter {
    private IHomeworkListBiz iHomeworkListBiz;
    private ICurrentTipView iCurrentTipView;

    public CurrentTipPresenter(ICurrentTipView iCurrentTipView) {
        this.iCurrentTipView = iCurrentTipView;
        this.iHomeworkListBiz = new HomeworkListBiz();
    }

    /**
     * The raw List cast is unchecked, so element types are not verified here. The try block
     * catches any exception from the cast or from onGetEvaluate and only prints its stack trace.
     * In that case the view receives neither the list nor a failure callback.
     */
    public void getEvaluate(Integer testPublishId, String questionCode) {
        iHomeworkListBiz.getHomeworkTagList(testPublishId, questionCode, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object result) {
                try {
                    iCurrentTipView.onGetEvaluate((List) result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail() {
                iCurrentTipView.onFail();
            }

            @Override
            public void onFail(String result) {
                iCurrentTipView.onFail(result);
            }

        });
    }


    /**
     * The result is cast to Integer before it reaches addTipBankSuccess. A value of any other type
     * throws ClassCastException inside this callback.
     */
    public void addToTipBank(String content) {
        iHomeworkListBiz.addToTipBank(content, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object result) {
                iCurrentTipView.addTipBankSuccess((Integer) result);
            }

            @Override
            public void onFail() {
                iCurrentTipView.onFail();
            }

            @Override
            public void onFail(String result) {
                iCurrentTipView.onFail(result);
            }
        });
    }

    /**
     * Sends free-text content where addHomeworkTip sends a tag id. Both end in the same
     * addHomeworkTipSuccess, and the result object is ignored.
     */
    public void addToCurrentHomeworkTip(String questionCode, Integer studentTestId, String content) {
        iHomeworkListBiz.addToCurrentHomeworkTip(questionCode, studentTestId, content, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object result) {
                iCurrentTipView.addHomeworkTipSuccess();
            }

            @Override
            public void onFail() {
                iCurrentTipView.onFail();
            }

            @Override
            public void onFail(String result) {
                iCurrentTipView.onFail(result);
            }

        });
    }

    /**
     * tagId is forwarded unchanged. On success the view is notified without any returned data.
     */
    public void addHomeworkTip(String questionCode, Integer studentTestId, Integer tagId) {
        iHomeworkListBiz.addHomeworkTip(questionCode, studentTestId, tagId, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object result) {
                iCurrentTipView.addHomeworkTipSuccess();
            }

            @Override
            public void onFail() {
                iCurrentTipView.onFail();
            }

            @Override
            public void onFail(String result) {
                iCurrentTipView.onFail(result);
            }
        });
    }

    /**
     * The id is passed straight through, and success carries no data. The view only learns that
     * the deletion finished, not which entry was removed.
     */
    public void deleteHomeworkTip(Integer id) {
        iHomeworkListBiz.deleteHomeworkTip(id, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object result) {
                iCurrentTipView.deleteCurrentTipSuccess();
            }

            @Override
            public void onFail() {
                iCurrentTipView.onFail();
            }

            @Override
            public void onFail(String result) {
                iCurrentTipView.onFail(result);
            }
        });
    }
}
