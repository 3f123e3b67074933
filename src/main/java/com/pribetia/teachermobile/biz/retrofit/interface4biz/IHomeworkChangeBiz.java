package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.bean.HomeworkClassListEntity;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkCancelListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkChangeListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkPublishGetClassListListener;

import java.util.ArrayList;

/**
 * Changes to a homework that is already published, all keyed by the int homeworkId. Cancelling
 * takes two steps: cancelPublish sends the reason and reports through OnHomeworkCancelListener,
 * then continueCancel goes on with a JSON string. checkHomeworkState uses that same listener type.
 * publish passes its values on as the request's fields of the same names. Times are passed as
 * Strings, so their format is fixed by the implementation.
 */
public interface IHomeworkChangeBiz {
    /**
     * 检查作业状态
     *
     * @param homeworkId      作业id
     * @param onTaskListener  返回数据的结果
     */
    void checkHomeworkState(Context mContext, final int homeworkId, final OnHomeworkCancelListener onTaskListener);

    /**
     * 获取设置修改时间班级列表
     *
     * @param homeworkId      作业id
     * @param onTaskListener
     */
    void getSetTimeClass(Context mContext, final int homeworkId, final OnHomeworkPublishGetClassListListener<ArrayList<HomeworkClassListEntity>> onTaskListener);

    /**
     * 修改截止时间
     *
     * @param homeworkId       作业id
     * @param time
     * @param onTaskListener   返回数据的结果
     */
    void changeEndTime(Context mContext, final int homeworkId, final String time, final OnHomeworkChangeListener onTaskListener);

    /**
     * 停止发布点击确定
     *
     * @param homeworkId      作业id
     * @param reason          原因
     * @param onTaskListener  返回数据的结果
     */
    void cancelPublish(Context mContext, final int homeworkId, final String  reason, final  OnHomeworkCancelListener onTaskListener);

    /**
     * 继续取消发布作业
     *
     * @param homeworkId      作业id
     * @param taskListener    返回数据的结果
     */
    void continueCancel(Context mContext, final int homeworkId, final String jsonStr, final OnHomeworkChangeListener taskListener);

    /**
     * 删除作业
     *
     * @param homeworkId      作业id
     * @param taskListener    返回数据的结果
     */
    void deleteHomework(Context mContext,final int homeworkId, final OnHomeworkChangeListener taskListener);

    /**
     * 重新发布作业
     *
     * @param id                        作业ID
     * @param publishClassList
     * @param seeAnswersAnalysisTime
     * @param allowAnswerAfterDeadline  是否允许逾期
     * @param allowLookAnswerType
     * @param allowLookAnswerTime
     * @param onTaskListener            返回数据的结果
     */
    void publish(Context mContext, final int id, final String publishClassList, final String seeAnswersAnalysisTime, final int allowAnswerAfterDeadline, final int allowLookAnswerType, final String allowLookAnswerTime, final OnCommonRetrofitListener onTaskListener);
}
