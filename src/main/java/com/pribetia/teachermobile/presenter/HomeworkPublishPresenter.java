/*
 * Backs the publish screen. getClassList fetches the classes a homework can be set for, and
 * publish sends the chosen classes, the deadline and the answer-viewing settings. Both calls show
 * the loading bar first and hide it in every callback before reporting to IHomeworkPublishView.
 * The view is called straight from the listeners, with no Handler.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.bean.HomeworkClassListEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.HomeworkChangeBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IHomeworkChangeBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkPublishGetClassListListener;
import com.pribetia.teachermobile.view.interface4view.IHomeworkPublishView;

import java.util.ArrayList;

/**
 * 作业发布
 */
public class HomeworkPublishPresenter {
    private IHomeworkPublishView iHomeworkPublishView;
    private IHomeworkChangeBiz iHomeworkChangeBiz ;

    public HomeworkPublishPresenter(IHomeworkPublishView iHomeworkPublishView) {
        this.iHomeworkPublishView = iHomeworkPublishView;
        iHomeworkChangeBiz = new HomeworkChangeBiz();
    }

    /**
     * 获取班级列表
     * @param context
     * @param id
     */
    public void getClassList(Context context, int id) {
        iHomeworkPublishView.showLoadingBar();
        // On success the entity list goes to setClassList as received; on failure setClassListFail
        // is called with no detail.
        iHomeworkChangeBiz.getSetTimeClass(context, id,
                new OnHomeworkPublishGetClassListListener<ArrayList<HomeworkClassListEntity>>() {
                    @Override
                    public void onSuccess(ArrayList<HomeworkClassListEntity> entities) {
                        iHomeworkPublishView.hideLoadingBar();
                        iHomeworkPublishView.setClassList(entities);
                    }

                    @Override
                    public void onFail() {
                        iHomeworkPublishView.hideLoadingBar();
                        iHomeworkPublishView.setClassListFail();
                    }
                });
    }

    /**
     * 发布作业
     * @param context
     * @param id
     * @param publishedObjectCode
     * @param endTime
     * @param allowAnswerAfterDeadline
     * @param allowLookAnswerType
     * @param analysisSeeTime
     */
    public void publish(Context context, int id, String publishedObjectCode, String endTime,
                        int allowAnswerAfterDeadline, int allowLookAnswerType, String analysisSeeTime) {
        iHomeworkPublishView.showLoadingBar();
        // All seven values go to the biz unchanged; HomeworkCancelPublishPresenter uses the same
        // biz call with the last two values fixed.
        iHomeworkChangeBiz.publish(context, id, publishedObjectCode, endTime,
                allowAnswerAfterDeadline, allowLookAnswerType, analysisSeeTime, new OnCommonRetrofitListener() {
                    @Override
                    public void onSuccess(Object data) {
                        iHomeworkPublishView.hideLoadingBar();
                        iHomeworkPublishView.publishSuccess();
                    }

                    @Override
                    public void onFail() {
                        iHomeworkPublishView.hideLoadingBar();
                        iHomeworkPublishView.publishFail();
                    }

                    // A failure that carries a message goes to the view's onFail(msg), separate
                    // from the plain publishFail.
                    @Override
                    public void onFail(String msg) {
                        iHomeworkPublishView.hideLoadingBar();
                        iHomeworkPublishView.onFail(msg);
                    }
                });
    }
}
