/*
 * Declares a single GET for the teacher personal endpoint, decoded into MyInfoEntity, sending only
 * the session id.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.MyInfoEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MyInfoService {
    @GET("teacher/personal")
    Call<MyInfoEntity> getMyInfo(@Query("_sessionid4pad_") String sessionId);
}
