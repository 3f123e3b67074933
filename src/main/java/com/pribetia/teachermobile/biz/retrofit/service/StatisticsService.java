/*
 * Retrofit GETs for statistics filters. One fetches the year and term list for an orgCode. Two
 * others fetch the teaching classes, and the grades and subjects, for a studyYearCode and termCode
 * pair. Every call sends the session id.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.IndexStatisticsEntity;
import com.pribetia.teachermobile.bean.retrofit.StatisticsClassEntity;
import com.pribetia.teachermobile.bean.retrofit.StatisticsTermListEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StatisticsService {
    @GET("orgCommon/org/yearTermListByOrgCode")
    Call<StatisticsTermListEntity> getTermList(@Query("orgCode") String orgCode,
                                               @Query("_sessionid4pad_") String sessionid);

    /**
     * This call and getGradeAndSubject take the same three parameters in the same order and differ
     * only in path and response type.
     */
    @GET("lesson/share/teacher/getYearTermClassList")
    Call<StatisticsClassEntity> getTeachingClass(@Query("studyYearCode") String studyYearCode,
                                                 @Query("termCode") String termCode,
                                                 @Query("_sessionid4pad_") String sessionid);

    @GET("lesson/share/teacher/getGradeAndSubject")
    Call<IndexStatisticsEntity> getGradeAndSubject(@Query("studyYearCode") String studyYearCode,
                                                   @Query("termCode") String termCode,
                                                   @Query("_sessionid4pad_") String sessionid);

}
