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
 * For publish, remindType takes 1 to 4 as its parameter doc lists, with 4 sending no reminder.
 * isDelayUse takes 0 for disabled or 1 for enabled. Times are passed as Strings, so their format
 * is fixed by the implementation.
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
     * @param homeworkId      作业ID
     * @param title           作业标题
     * @param description     作业备注
     * @param remindType      提醒类型 1:短信提醒 2:微信提醒  3：短信+微信提醒  4：不发送提醒
     * @param isDelayUse      是否允许延期使用 0 1（禁用，启用）
     * @param endTime         截止时间
     * @param onTaskListener  返回数据的结果
     */
    void publish(Context mContext, final int homeworkId, final String title, final String description, final int remindType, final int isDelayUse, final String endTime, final OnCommonRetrofitListener onTaskListener);
}
