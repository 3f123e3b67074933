package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.bean.CourseEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.bean.retrofit.CourseClassListInfoEntity;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnDataLoadedListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkCancelListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;

import java.util.ArrayList;

/**
 * Lesson publishing requests. publish takes content as an Object, so the type it accepts is
 * decided by the implementation, not by the compiler. publish, checkLesson and checkIsCompleted
 * all report through OnHomeworkCancelListener. checkIsCompleted takes the same className that
 * publish receives. publishHomework passes the content and the h5Url link as Strings.
 */
public interface IUnPublishedCourseBiz {
    /**
     *
     * @param teachConfig     筛选条件通过实体
     * @param onDataLoadedListener          返回数据的结果
     */
    void loadCourseData(final Context mContext, TeachConfig teachConfig, int page, int size, final boolean isRefresh, final OnDataLoadedListener<ArrayList<CourseEntity>> onDataLoadedListener);

    /**
     * @param lessonId
     * @param onHomeworkListListener          返回数据的结果
     */
    void getLessonClassList(Context mContext, int lessonId,  OnHomeworkListListener<ArrayList<CourseClassListInfoEntity>> onHomeworkListListener);

    /**
     * 获取课堂资源列表
     *
     * @param type
     * @param onDataLoadedListener
     */
    void getTypeRes(Context mContext, int type, OnHomeworkListListener<ArrayList<String>> onDataLoadedListener);


    /**
     * 班级发布
     *
     * @param way
     * @param content
     * @param onHomeworkCancelListener
     */
    void publish(Context mContext, int way, String className, Object content, OnHomeworkCancelListener onHomeworkCancelListener);

    /**
     * 检查课程状态
     *
     * @param lessonId                 课程id
     * @param onHomeworkCancelListener 课程返回数据信息展示
     */
    void checkLesson(Context mContext, int lessonId, final OnHomeworkCancelListener onHomeworkCancelListener);

    /**
     * 检查课程是否发布完成
     * @param className
     * @param onHomeworkCancelListener
     */
    void checkIsCompleted(Context mContext, String className, OnHomeworkCancelListener onHomeworkCancelListener);

    /**
     * 发布作业
     * @param content
     * @param h5Url  连接的url
     * @param onCommonRetrofitListener
     */
    void publishHomework(Context mContext, String content, String h5Url, OnCommonRetrofitListener onCommonRetrofitListener);
}
