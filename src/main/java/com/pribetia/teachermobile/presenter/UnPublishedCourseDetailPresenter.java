/*
 * Feeds an unpublished course detail screen from three business objects: CourseInfoBiz for the
 * course details, IndexBiz for the document type and test info, and UnPublishedCourseBiz for
 * lesson checks and resource types. No method shows a loading indicator, each request is
 * independent, and results go straight to the view from the callback. Failures without a message
 * all land in the shared onFail, while the two checks also have their own message-carrying failure
 * methods.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.bean.CourseInfoDetailEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.CourseInfoBiz;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.IndexBiz;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.UnPublishedCourseBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.ICourseInfoBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IIndexBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCourseInfoListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnDocTypeListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkCancelListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;
import com.pribetia.teachermobile.view.interface4view.IUnPublishedCourseDetailView;

import java.util.ArrayList;

public class UnPublishedCourseDetailPresenter {
    private ICourseInfoBiz iCourseInfoBiz;
    /**
     * This is the single view that every callback reports to, including all plain failures.
     */
    private IUnPublishedCourseDetailView iUnPublishedCourseDetailView;
    private IIndexBiz indexBiz;
    private UnPublishedCourseBiz unPublishedCourseBiz;

    public UnPublishedCourseDetailPresenter(IUnPublishedCourseDetailView iUnPublishedCourseDetailView) {
        this.iUnPublishedCourseDetailView = iUnPublishedCourseDetailView;
        this.iCourseInfoBiz = new CourseInfoBiz();
        this.indexBiz = new IndexBiz();
        this.unPublishedCourseBiz = new UnPublishedCourseBiz();

    }

    public void getCourseInfo(Context context, int courseId) {
        // Only the context and id are sent; on success the whole detail entity is passed to the
        // view unchanged.
        iCourseInfoBiz.getCourseInfo(context, courseId, new OnCourseInfoListener() {
            @Override
            public void onSuccess(CourseInfoDetailEntity entity) {
                iUnPublishedCourseDetailView.setCourseInfo(entity);
            }

            @Override
            public void onFail() {
                iUnPublishedCourseDetailView.onFail();
            }
        });
    }

    public void judgeDocType(Context context, final String resType) {
        // Both values from the lookup go to setDocType: the accepted type as an int and the
        // original type as a string.
        indexBiz.getDocType(context, resType, new OnDocTypeListener() {
            @Override
            public void onSuccess(int acceptDocType, String originalDocType) {
                iUnPublishedCourseDetailView.setDocType(acceptDocType, originalDocType);
            }

            @Override
            public void onFail() {
                iUnPublishedCourseDetailView.onFail();
            }
        });

    }

    public void getTestInfo(Context context, final String resType) {
        // Uses the same listener shape as judgeDocType, but only the string value reaches the
        // view, and acceptDocType is dropped.
        indexBiz.getTestInfo(context, resType, new OnDocTypeListener() {
            @Override
            public void onSuccess(int acceptDocType, String originalDocType) {
                iUnPublishedCourseDetailView.setTestInfo(originalDocType);
            }

            @Override
            public void onFail() {
                iUnPublishedCourseDetailView.onFail();
            }

        });
    }

    //检测是否可以上课
    public void checkLesson(Context context, int lessonId){
        // There are three outcomes: checkLessonSuccess, the generic onFail when no message is
        // given, or checkLessonFail carrying the message.
        unPublishedCourseBiz.checkLesson(context, lessonId, new OnHomeworkCancelListener() {
            @Override
            public void onSuccess() {
                iUnPublishedCourseDetailView.checkLessonSuccess();
            }

            @Override
            public void onFail() {
                iUnPublishedCourseDetailView.onFail();
            }

            @Override
            public void onFail(String errorMessage) {
                iUnPublishedCourseDetailView.checkLessonFail(errorMessage);
            }
        });
    }

    //获取课程资源类型
    public void getTypeRes(Context context, int lessonId){
        // The resource types arrive as a list of strings and are handed to setResType as is; an
        // empty list is passed through like any other.
        unPublishedCourseBiz.getTypeRes(context, lessonId, new OnHomeworkListListener<ArrayList<String>>() {
            @Override
            public void onSuccess(ArrayList<String> list) {
                iUnPublishedCourseDetailView.setResType(list);
            }

            @Override
            public void onFail() {
                iUnPublishedCourseDetailView.onFail();
            }
        });
    }

    //验证测验是否已完成
    public void checkLessonIsCompleted(Context context, final String resType){
        // Unlike checkLesson, this is keyed by resType rather than a lesson id; a failure with a
        // message goes to checkLessonCompleteFail, and one without goes to the shared onFail.
        unPublishedCourseBiz.checkIsCompleted(context, resType, new OnHomeworkCancelListener() {
            @Override
            public void onSuccess() {
                iUnPublishedCourseDetailView.checkLessonCompleteSuccess();
            }

            @Override
            public void onFail() {
                iUnPublishedCourseDetailView.onFail();
            }

            @Override
            public void onFail(String errorMessage) {
                iUnPublishedCourseDetailView.checkLessonCompleteFail(errorMessage);
            }
        });
    }

}
