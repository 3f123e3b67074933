/*
 * Runs the withdraw-and-republish flow for one homework: cancel starts the withdrawal,
 * continueCancel carries it on, and publish sends the homework out again. Every call shows the
 * loading view before its request and hides it in each callback, then reports through
 * IHomeworkCancelPublishView. Nothing is posted to a Handler, so view methods run on whatever
 * thread the listener calls back on.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.HomeworkChangeBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IHomeworkChangeBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkCancelListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkChangeListener;
import com.pribetia.teachermobile.view.interface4view.IHomeworkCancelPublishView;

/**
 * 作业撤销发布
 */
public class HomeworkCancelPublishPresenter {
    private IHomeworkCancelPublishView iHomeworkCancelPublishView;
    private IHomeworkChangeBiz iHomeworkChangeBiz;

    public HomeworkCancelPublishPresenter(IHomeworkCancelPublishView iHomeworkCancelPublishView) {
        this.iHomeworkCancelPublishView = iHomeworkCancelPublishView;
        iHomeworkChangeBiz = new HomeworkChangeBiz();
    }

    /**
     * 撤销发布的第一步
     * @param context
     * @param id
     * @param detailId
     */
    public void cancel(Context context, int id, String detailId) {
        iHomeworkCancelPublishView.showLoadingView();
        // A failure that carries a message is shown in a dialog, while a plain failure goes to
        // cancelFail.
        iHomeworkChangeBiz.cancelPublish(context, id, detailId, new OnHomeworkCancelListener() {
            @Override
            public void onSuccess() {
                // cancelSuccess is called before hideLoadingView here, the reverse of the order
                // used in publish.
                iHomeworkCancelPublishView.cancelSuccess();
                iHomeworkCancelPublishView.hideLoadingView();
            }

            @Override
            public void onFail() {
                iHomeworkCancelPublishView.cancelFail();
                iHomeworkCancelPublishView.hideLoadingView();
            }

            @Override
            public void onFail(String msg) {
                iHomeworkCancelPublishView.hideLoadingView();
                iHomeworkCancelPublishView.showMsgDialog(msg);
            }
        });
    }

    /**
     * 继续撤销发布的下一步
     * @param context
     * @param id
     * @param detailId
     */
    public void continueCancel(Context context, int id, String detailId) {
        iHomeworkCancelPublishView.showLoadingView();
        // Reports through the same cancelSuccess and cancelFail as cancel, so the view cannot tell
        // from the callback which step finished.
        iHomeworkChangeBiz.continueCancel(context, id, detailId, new OnHomeworkChangeListener() {
            @Override
            public void onSuccess() {
                iHomeworkCancelPublishView.cancelSuccess();
                iHomeworkCancelPublishView.hideLoadingView();
            }

            @Override
            public void onFail() {
                iHomeworkCancelPublishView.cancelFail();
                iHomeworkCancelPublishView.hideLoadingView();
            }
        });
    }

    /**
     * 再次发布
     * @param context
     * @param id
     * @param publishedObjectCode 发布到的班级编号
     * @param endTime
     * @param allowAnswerAfterDeadline 是否允许逾期
     */
    public void publish(Context context, int id, String publishedObjectCode, String endTime, int allowAnswerAfterDeadline) {
        iHomeworkCancelPublishView.showLoadingView();
        // Republishing passes a fixed 1 and an empty string for the two arguments that
        // HomeworkPublishPresenter.publish takes from its caller as allowLookAnswerType and
        // analysisSeeTime.
        iHomeworkChangeBiz.publish(context, id, publishedObjectCode, endTime,
                allowAnswerAfterDeadline, 1, "", new OnCommonRetrofitListener() {
                    @Override
                    public void onSuccess(Object data) {
                        iHomeworkCancelPublishView.hideLoadingView();
                        iHomeworkCancelPublishView.publishSuccess();
                    }

                    @Override
                    public void onFail() {
                        iHomeworkCancelPublishView.hideLoadingView();
                        iHomeworkCancelPublishView.publishFail();
                    }

                    @Override
                    public void onFail(String msg) {
                        iHomeworkCancelPublishView.hideLoadingView();
                        // A message failure shows a toast here, whereas cancel shows a dialog for
                        // the same kind of failure.
                        iHomeworkCancelPublishView.showToast(msg);
                    }
                });
    }
}
