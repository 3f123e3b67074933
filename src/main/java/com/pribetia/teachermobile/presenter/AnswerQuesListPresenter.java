/*
 * Loads the question list for the answer screen and deletes single questions, sending each outcome
 * to an IAnswerQuesListView. It reuses MyMsgListBiz but calls its unpaged getMyMsgList, unlike the
 * paged getAllMsgList used for the full message list. Deletion reports only delSuccess or delFail,
 * with no id or position passed back, so the view has to remember which row it asked to remove.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.bean.AllMsgInfoEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.MyMsgListBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IMyMsgListBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnMyMsgReplyListener;
import com.pribetia.teachermobile.view.interface4view.IAnswerQuesListView;

import java.util.ArrayList;

/**
 * 我的消息列表Presenter
 */

public class AnswerQuesListPresenter {
    private IAnswerQuesListView iAnswerQuesListView;
    private IMyMsgListBiz myMsgListBiz;

    public AnswerQuesListPresenter(IAnswerQuesListView iAnswerQuesListView) {
        this.iAnswerQuesListView = iAnswerQuesListView;
        myMsgListBiz = new MyMsgListBiz();
    }

    /**
     * 我的消息数据
     *
     * @param context
     */
    public void getMyMsgList(Context context) {
        // The loading view is hidden in both callbacks. Both callbacks also end pull-to-refresh.
        iAnswerQuesListView.showLoadingView();
        myMsgListBiz.getMyMsgList(context, new OnHomeworkListListener<ArrayList<AllMsgInfoEntity>>() {
            @Override
            public void onSuccess(ArrayList<AllMsgInfoEntity> allMsgInfoEntities) {
                iAnswerQuesListView.showList(allMsgInfoEntities);
                iAnswerQuesListView.onPtrRefreshComplete();
                iAnswerQuesListView.hideLoadingView();
            }

            @Override
            public void onFail() {
                iAnswerQuesListView.onFail();
                iAnswerQuesListView.onPtrRefreshComplete();
                iAnswerQuesListView.hideLoadingView();
            }
        });
    }

    /**
     * Only id is sent to delQuestion, and no loading view is shown for the deletion. The listener
     * here overrides just the plain onFail, so no failure text reaches the view.
     */
    public void delItem(Context context, int id, int position) {
        myMsgListBiz.delQuestion(context, id, new OnMyMsgReplyListener() {
            @Override
            public void onSuccess() {
                iAnswerQuesListView.delSuccess();
            }

            @Override
            public void onFail() {
                iAnswerQuesListView.delFail();
            }

        });
    }

}
