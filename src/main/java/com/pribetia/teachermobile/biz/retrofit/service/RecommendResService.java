/*
 * A single POST to teacher/home/like that sends only the session id as a query parameter.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.RecommendResEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecommendResService {
    @POST("teacher/home/like")
    Call<RecommendResEntity> getRecommendRes(@Query("_sessionid4pad_") String sessionid);
}
