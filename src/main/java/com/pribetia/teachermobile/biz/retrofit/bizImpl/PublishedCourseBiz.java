/*
 * Loads one page of published courses filtered by the current teaching configuration and converts
 * them into CourseEntity objects for a list listener. The request takes its term, page size and
 * textbook, chapter, grade, subject and section filters from TeachConfig, plus the publish status,
 * page number and stored account. Each server course becomes one entity with its title, id, create
 * and publish times, and list of published classes. Each entity also gets a flag derived from the
 * lesson mode and a space-joined string of class names.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.bean.CourseEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.bean.retrofit.CourseDataEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IPublishedCourseBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnPublishedCourseListLoadedListener;
import com.pribetia.teachermobile.biz.retrofit.service.CourseService;
import com.pribetia.teachermobile.common.PreferencesUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 类描述:   已发布课程
 */
public class PublishedCourseBiz extends BaseBiz implements IPublishedCourseBiz {

    CourseService service = createService(CourseService.class);

    @Override
    public void loadCoursePublishedData(Context context, TeachConfig teachConfig,
                        int publishStatus, int pageNo, boolean isLoadMore, final OnPublishedCourseListLoadedListener listener) {

        /** 已发布课程 Start*/
        Call<CourseDataEntity> call = service.getPublishedCourse( teachConfig.getStudyYearTermCode(),
                publishStatus ,pageNo, teachConfig.getPageSize(), PreferencesUtils.getAccount(context),
                1, teachConfig.getTbvCode(), teachConfig.getChapterList(), teachConfig.getGradeCode(),
                teachConfig.getSubjectCode(), teachConfig.getSectionCode());
        call.enqueue(new Callback<CourseDataEntity>() {
            @Override
            public void onResponse(Call<CourseDataEntity> call, Response<CourseDataEntity> response) {
                // A non-2xx status returns early, so the body is only read after a successful HTTP
                // status.
                if (!response.isSuccessful()) {
                    listener.onFail();
                    return;
                }
                ArrayList<CourseEntity> list = new ArrayList<CourseEntity>();
                CourseDataEntity dataEntity = response.body();
                // The body's success flag decides between building the list and the no-argument
                // onFail.
                if (dataEntity.isSuccess()) {
                    for (int i = 0; i < response.body().getData().size(); i++) {
                        CourseEntity courseEntity = new CourseEntity();
                        /** 封装课程实体 -- Start*/
                        courseEntity.setCourseTitle(response.body().getData().get(i).getLessonName());
                        courseEntity.setLessonId(response.body().getData().get(i).getId());
                        courseEntity.setTimeCreate(response.body().getData().get(i).getCreateTime());
                        courseEntity.setTimePublish(response.body().getData().get(i).getPublishTime());

                        ArrayList<CourseEntity.PublishedClassObjectBean> classList = new ArrayList<CourseEntity.PublishedClassObjectBean>();
                        // A null class list from the server becomes an empty list on the entity,
                        // not null.
                        if(response.body().getData().get(i).getPublishedClassObject() != null){
                            for (int j = 0; j < response.body().getData().get(i).getPublishedClassObject().size(); j++) {
                                CourseEntity.PublishedClassObjectBean classBean = new CourseEntity.PublishedClassObjectBean();
                                classBean.setClassCode(response.body().getData().get(i).getPublishedClassObject().get(j).getClassCode());
                                classBean.setClassName(response.body().getData().get(i).getPublishedClassObject().get(j).getClassName());
                                classList.add(classBean);
                            }
                        }
                        courseEntity.setPublishedClassObject(classList);
                        // The flag is true only when lessonMode equals 10; every other mode gives
                        // false.
                        courseEntity.setCourseIsOverTurn(response.body().getData().get(i).getLessonMode() == 10);

                        // The same server class list is read again, cast to ArrayList, to build
                        // the display string.
                        ArrayList<CourseDataEntity.DataBean.PublishedClassObjectBean> classObjectBeans
                                = (ArrayList<CourseDataEntity.DataBean.PublishedClassObjectBean>) response.body().getData().get(i).getPublishedClassObject();

                        // Each class name is followed by one space, so classes A and B give "A B
                        // ". A null list gives an empty string.
                        StringBuffer sb = new StringBuffer("");
                        if (classObjectBeans != null){
                            for (CourseDataEntity.DataBean.PublishedClassObjectBean objectBean: classObjectBeans){
                                sb.append(objectBean.getClassName()+" ");
                            }
                        }
                        courseEntity.setCourseClassName(sb.toString());

                        /** 封装课程实体 -- End*/
                        list.add(courseEntity);
                    }
                    // An empty data list still counts as success and delivers an empty course
                    // list.
                    listener.onSuccess(list);
                } else {
                    listener.onFail();
                }
            }

                @Override
                public void onFailure(Call<CourseDataEntity> call, Throwable t) {
                    listener.onFail();
                }
            });
    }
}
