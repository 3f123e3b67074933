/*
 * Declares the endpoints that act on a published exercise: moving its deadline, cancelling
 * publication, checking completion, reading publish settings, publishing and deleting. Each one
 * takes the session id as a query parameter, and all except publish decode into
 * HomeworkChangeEntity.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.HomeworkChangeEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkPublishEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface HomeworkChangeService {
    @POST("exercise/deadline/change")
    Call<HomeworkChangeEntity> changeEndTime(@Query("testPublishId") int publishId, @Query("deadline") String endTime, @Query("_sessionid4pad_") String sessionId);

    /**
     * continueCancel below takes the same two path values, testId and publishedObjectCode, in the
     * same order.
     */
    @POST("exercise/publish/cancel/{testId}/{publishedObjectCode}")
    Call<HomeworkChangeEntity> cancelPublish(@Path("testId") int testId, @Path("publishedObjectCode") String code, @Query("_sessionid4pad_") String sessionId);

    @POST("exercise/publish/continueCancel/{testId}/{publishedObjectCode}")
    Call<HomeworkChangeEntity> continueCancel(@Path("testId") int testId, @Path("publishedObjectCode") String code, @Query("_sessionid4pad_") String sessionId);

    @POST("exercise/exercise/check")
    Call<HomeworkChangeEntity> checkIsHomeworkComplete(@Query("id") int id, @Query("_sessionid4pad_") String sessionId);

    @POST("exercise/getExercisePublish")
    Call<HomeworkChangeEntity> getSetTimeClass(@Query("id") int id, @Query("_sessionid4pad_") String sessionId);

    /**
     * Every setting goes in the URL query, including the class list as a String named json and the
     * three time strings; the three int values are always sent, even when zero.
     */
    @POST("exercise/exercise/publish")
    Call<HomeworkPublishEntity> publish(@Query("id") int homeworkId, @Query("scenarioType") int type, @Query("publishClassList") String json,
                                        @Query("seeAnswersAnalysisTime") String time, @Query("allowAnswerAfterDeadline") int canAfterDeadLine,
                                        @Query("allowLookAnswerType") int see, @Query("allowLookAnswerTime") String seeTime,
                                        @Query("_sessionid4pad_") String sessionId);

    @POST("exercise/delete/{testId}")
    Call<HomeworkChangeEntity> deleteHomework(@Path("testId") int testId, @Query("flagDeleteQuestion") int flagDeleteQuestion,
                                              @Query("_sessionid4pad_") String sessionId);
}
