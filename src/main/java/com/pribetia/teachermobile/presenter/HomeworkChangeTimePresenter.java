/*
 * Sends a new end time for one published homework through HomeworkChangeBiz and shows a loading
 * bar until the listener reports back to IHomeworkChangeTimeView.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.HomeworkChangeBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkChangeListener;
import com.pribetia.teachermobile.view.interface4view.IHomeworkChangeTimeView;

public class HomeworkChangeTimePresenter {
    private IHomeworkChangeTimeView iHomeworkChangeTimeView;
    /**
     * Typed as the concrete HomeworkChangeBiz rather than IHomeworkChangeBiz, so changeEndTime is
     * called on that class directly.
     */
    private HomeworkChangeBiz homeworkChangeBiz;

    public HomeworkChangeTimePresenter(IHomeworkChangeTimeView iHomeworkChangeTimeView) {
        this.iHomeworkChangeTimeView = iHomeworkChangeTimeView;
        homeworkChangeBiz = new HomeworkChangeBiz();
    }

    /**
     * 修改作业结束时间
     * @param context
     * @param publishId 作业发布班级Id
     * @param endTime 截止时间
     */
    public void changeEndTime(Context context, int publishId, String endTime) {
        iHomeworkChangeTimeView.showLoadingBar();
        // endTime is passed on as given and its format is not checked here; both outcomes hide the
        // loading bar before reporting.
        homeworkChangeBiz.changeEndTime(context, publishId, endTime, new OnHomeworkChangeListener() {
            @Override
            public void onSuccess() {
                iHomeworkChangeTimeView.hideLoadingBar();
                iHomeworkChangeTimeView.changeTimeSuccess();
            }

            @Override
            public void onFail() {
                iHomeworkChangeTimeView.hideLoadingBar();
                iHomeworkChangeTimeView.changeTimeFail();
            }
        });
    }
}
