/*
 * Fetches the details of one lesson for the stored account and flattens the nested response data
 * into a CourseInfoDetailEntity. Plain text fields are copied across, and GradeMapUtils turns the
 * study year, term and section codes into names. The chapter list is joined into one string. The
 * result reaches OnCourseInfoListener asynchronously, and every failure path calls the no-argument
 * onFail.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.bean.CourseInfoDetailEntity;
import com.pribetia.teachermobile.bean.retrofit.CourseInfoEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.ICourseInfoBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCourseInfoListener;
import com.pribetia.teachermobile.biz.retrofit.service.CourseService;
import com.pribetia.teachermobile.common.GradeMapUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 课程信息实现类
 */

public class CourseInfoBiz extends BaseBiz implements ICourseInfoBiz {
    /**
     * Created after the BaseBiz constructor has run, so it uses the base URL read at that time.
     */
    CourseService service = createService(CourseService.class);

    @Override
    public void getCourseInfo(Context context, int lessonId, final OnCourseInfoListener listener) {
        Call<CourseInfoEntity> call = service.getCourseInfo(lessonId, PreferencesUtils.getAccount(context));

        call.enqueue(new Callback<CourseInfoEntity>() {
            @Override
            public void onResponse(Call<CourseInfoEntity> call, Response<CourseInfoEntity> response) {
                if (response.isSuccessful()) {
                    // A false business flag calls onFail without passing on the server's bizMsg.
                    if (response.body().isSuccess()) {
                        CourseInfoDetailEntity detailEntity = new CourseInfoDetailEntity();
                        detailEntity.setCreator(response.body().getData().getHeadEditorName());
                        detailEntity.setSchool(response.body().getData().getHeadEditorOrgName());
                        detailEntity.setSubject(response.body().getData().getSubjectName());
                        detailEntity.setGrade(response.body().getData().getGradeName());
                        detailEntity.setCreateTime(response.body().getData().getCreateTime());
                        detailEntity.setBookVersion(response.body().getData().getTextbookVerName());
                        detailEntity.setLessonName(response.body().getData().getLessonName());
                        // The year and term codes are passed together, so both feed one combined
                        // name.
                        detailEntity.setTerm(GradeMapUtils.getYearTermName(response.body().getData().getStudyYearCode(), response.body().getData().getTermCode()));
                        detailEntity.setSection(GradeMapUtils.getSectionName(response.body().getData().getSectionCode()));

                        // Each chapter full name is followed by a semicolon. Chapters A and B give
                        // "A;B;", and an empty list gives an empty string.
                        StringBuffer stringBuffer = new StringBuffer();
                        for (int i = 0; i < response.body().getData().getChapterList().size(); i++) {
                            stringBuffer.append((response.body().getData().getChapterList().get(i).getChapterFullName()) + ";");
                        }
                        detailEntity.setBookChapter(stringBuffer.toString());


                        // onSuccess is called once per successful response, with a freshly built
                        // entity.
                        listener.onSuccess(detailEntity);
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<CourseInfoEntity> call, Throwable t) {
                // A transport failure also reaches onFail.
                listener.onFail();
            }
        });

    }
}
