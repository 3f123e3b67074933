/*
 * Backs the course-publishing screen: it fetches the classes a lesson can be published to,
 * publishes a course to a chosen class, and publishes homework. Each method calls one method of a
 * single UnPublishedCourseBiz and maps its callbacks onto the view. The two publish methods show
 * the loading bar first and hide it in every callback before reporting the outcome; getClassList
 * shows no loading bar.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.bean.retrofit.CourseClassListInfoEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.UnPublishedCourseBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkCancelListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;
import com.pribetia.teachermobile.view.interface4view.IPublishCourseView;

import java.util.ArrayList;

/**
 * <pre>
 *     desc   : 发布课程逻辑层
 * </pre>
 */

public class PublishCoursePresenter {

    private IPublishCourseView iPublishCourseView;
    private UnPublishedCourseBiz unPublishedCourseBiz;

    public PublishCoursePresenter(IPublishCourseView iPublishCourseView) {
        this.iPublishCourseView = iPublishCourseView;
        unPublishedCourseBiz = new UnPublishedCourseBiz();
    }

    /**
     * On success the class list goes to setClassList as received; a failure goes to the view's
     * generic onFail.
     */
    public void getClassList(Context context, final int lessonID){
        unPublishedCourseBiz.getLessonClassList(context, lessonID, new OnHomeworkListListener<ArrayList<CourseClassListInfoEntity>>() {
            @Override
            public void onSuccess(ArrayList<CourseClassListInfoEntity> classListInfoEntities) {
                iPublishCourseView.setClassList(classListInfoEntities);
            }

            @Override
            public void onFail() {
                iPublishCourseView.onFail();
            }
        });
    }

    /**
     * classID and obj go to the biz as given; a failure with a message reaches publishFail(msg),
     * one without a message reaches publishFail().
     */
    public void publish(Context context,final int courseID, String classID, Object obj){
        iPublishCourseView.showLoadingBar();
        unPublishedCourseBiz.publish(context, courseID, classID, obj, new OnHomeworkCancelListener() {
            @Override
            public void onSuccess() {
                iPublishCourseView.hideLoadingBar();
                iPublishCourseView.publishSuccess();
            }

            @Override
            public void onFail() {
                iPublishCourseView.hideLoadingBar();
                iPublishCourseView.publishFail();
            }

            @Override
            public void onFail(String msg) {
                iPublishCourseView.hideLoadingBar();
                iPublishCourseView.publishFail(msg);
            }
        });
    }

    /**
     * Reports through publishHomeworkSuccess and the generic onFail methods rather than the
     * publish-course callbacks.
     */
    public void publishHomework(Context context, String sourceID, String classID){
        iPublishCourseView.showLoadingBar();
        unPublishedCourseBiz.publishHomework(context, sourceID, classID, new OnCommonRetrofitListener() {
            @Override
            public void onSuccess(Object o) {
                iPublishCourseView.hideLoadingBar();
                // The success payload is cast to String, so the biz must deliver a String here;
                // any other type throws ClassCastException, while null passes through as null.
                iPublishCourseView.publishHomeworkSuccess((String) o);
            }

            @Override
            public void onFail() {
                iPublishCourseView.hideLoadingBar();
                iPublishCourseView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iPublishCourseView.hideLoadingBar();
                iPublishCourseView.onFail(msg);
            }
        });
    }

}
