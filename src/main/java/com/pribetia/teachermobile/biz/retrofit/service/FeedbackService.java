/*
 * Declares one endpoint that submits feedback, sending device type, content, module description,
 * module name and session id all as URL query parameters rather than in a body.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.CommonEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface FeedbackService {
    @POST("common/saveUserFeedback")
    Call<CommonEntity> submitFeedback(@Query("deviceType") int devideType, @Query("content") String content, @Query("moduleDesc") String moudelDesc, @Query("moduleName") String moudelName,
                                      @Query("_sessionid4pad_") String sessionId);
}
