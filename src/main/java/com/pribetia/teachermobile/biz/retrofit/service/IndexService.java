/*
 * Declares two GETs, one for the logged-in user's info and one for the teacher home to-do
 * endpoint, each sending only the session id as a query parameter.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.UnDoneLessonEntity;
import com.pribetia.teachermobile.bean.retrofit.UserInfoEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 描述：我的服务请求
 */
public interface IndexService {
    @GET("login/user")
    Call<UserInfoEntity> getLoginUserInfo(@Query("_sessionid4pad_") String sessionId);

    @GET("teacher/home/allToDo")
    Call<UnDoneLessonEntity> getUnDoneLessonNum(@Query("_sessionid4pad_") String sessionId);
}
