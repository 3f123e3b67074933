/*
 * Feeds the published-course detail screen with three independent lookups: the course's details
 * from a course-info biz, and a document's type and a homework's test content from an index biz.
 * Each method passes the biz result to one view setter and sends any failure to the shared onFail,
 * so the view cannot tell which lookup failed. No loading state is managed here.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.bean.CourseInfoDetailEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.CourseInfoBiz;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.IndexBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.ICourseInfoBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IIndexBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCourseInfoListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnDocTypeListener;
import com.pribetia.teachermobile.view.interface4view.IPublishedCourseDetailView;

/**
 * <pre>
 *     desc   : 已发布课程详情逻辑层
 * </pre>
 */

public class PublishedCourseDetailPresenter {
    private IPublishedCourseDetailView iPublishedCourseDetailView;
    private ICourseInfoBiz iCourseInfoBiz;
    private IIndexBiz indexBiz;


    public PublishedCourseDetailPresenter(IPublishedCourseDetailView listener){
        iPublishedCourseDetailView = listener;
        iCourseInfoBiz = new CourseInfoBiz();
        indexBiz = new IndexBiz();
    }

    public void getCourseInfo(Context context, int courseId){
        iCourseInfoBiz.getCourseInfo(context, courseId, new OnCourseInfoListener() {
            @Override
            public void onSuccess(CourseInfoDetailEntity courseInfoDetailEntity) {
                // The entity from the biz reaches setCourseInfo unchanged.
                iPublishedCourseDetailView.setCourseInfo(courseInfoDetailEntity);
            }

            @Override
            public void onFail() {
                iPublishedCourseDetailView.onFail();
            }
        });
    }


    public void judgeDocType(Context context, String docCode){
        indexBiz.getDocType(context, docCode, new OnDocTypeListener() {
            @Override
            public void onSuccess(int type, String docType) {
                // The numeric type and the type string are passed to setDocType together.
                iPublishedCourseDetailView.setDocType(type, docType);
            }

            @Override
            public void onFail() {
                iPublishedCourseDetailView.onFail();
            }
        });
    }

    /**
     * 获取作业内容
     */
    public void getTestInfo(Context context, String homeworkCode){
        // Reuses OnDocTypeListener; only its string argument is used, as the test content, and the
        // int is dropped.
        indexBiz.getTestInfo(context, homeworkCode, new OnDocTypeListener() {
            @Override
            public void onSuccess(int type, String docType) {
                iPublishedCourseDetailView.setTestInfo(docType);
            }

            @Override
            public void onFail() {
                iPublishedCourseDetailView.onFail();
            }
        });

    }

}
