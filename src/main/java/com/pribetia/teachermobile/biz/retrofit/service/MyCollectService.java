/*
 * Declares two filter lookups built from the same study year and term codes: one returns grades
 * and subjects, the other returns classes narrowed further by grade and subject codes.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.MyCollectClassFilterEntity;
import com.pribetia.teachermobile.bean.MyCollectSubjectFilterEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Both methods send every code, session id included, as URL query parameters, so a null code is
 * left out of the request rather than sent empty.
 */
public interface MyCollectService {
    /**
     * 获取收藏课程科目
     *
     * @param sessionId
     * @param studyYearCode
     * @param termCode
     * @return {@link MyCollectSubjectFilterEntity}
     */
    @POST("lesson/share/teacher/getGradeAndSubject")
    Call<MyCollectSubjectFilterEntity> getSubject(@Query("_sessionid4pad_") String sessionId,
                                                  @Query("studyYearCode") String studyYearCode,
                                                  @Query("termCode") String termCode);

    /**
     * 获取共享课程班级
     *
     * @param sessionId
     * @param studyYearCode
     * @param gradeCode
     * @param termCode
     * @param subjectCode
     * @return {@link MyCollectClassFilterEntity}
     */
    @POST("test/teacher/getClassList")
    Call<MyCollectClassFilterEntity> getClass(@Query("_sessionid4pad_") String sessionId,
                                              @Query("studyYearCode") String studyYearCode,
                                              @Query("gradeCode") String gradeCode,
                                              @Query("termCode") String termCode,
                                              @Query("subjectCode") String subjectCode);
}
