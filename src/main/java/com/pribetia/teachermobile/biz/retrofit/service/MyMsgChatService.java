/*
 * Declares one paged GET for the lessonStatistics getQA endpoint, selected by lessonId and
 * teachingClassCode; the int lessonId, pageNo and pageSize are always sent.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.MyMsgChatEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyMsgChatService {

    @GET("lesson/lessonStatistics/getQA")
    Call<MyMsgChatEntity> getItem(
            @Query("lessonId") int lessonId,
            @Query("teachingClassCode") String teachingClassCode,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("_sessionid4pad_") String sessionId);
}
