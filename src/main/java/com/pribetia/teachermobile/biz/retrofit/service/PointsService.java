/*
 * Retrofit GET declarations for the point-related endpoints. They fetch the points entity, sign
 * on, fetch the lottery rule, and read two paged record lists. Each call sends the session id as a
 * query parameter.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.PointExchangeRecordEntity;
import com.pribetia.teachermobile.bean.retrofit.PointRuleEntity;
import com.pribetia.teachermobile.bean.retrofit.PointsEntity;
import com.pribetia.teachermobile.bean.retrofit.SignonEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PointsService {
    @GET("apps/point/org/user")
    Call<PointsEntity> getPoints(@Query("_sessionid4pad_") String sessionid);

    @GET("apps/point/org/signon")
    Call<SignonEntity> sign(@Query("_sessionid4pad_") String sessionid);

    @GET("apps/point/org/lottery/rule")
    Call<PointRuleEntity> getPointRule(@Query("_sessionid4pad_") String sessionid);

    /**
     * direction is a primitive int, so it is always sent. This call and getExchangeRecord both
     * decode into PointExchangeRecordEntity.
     */
    @GET("apps/point/change")
    Call<PointExchangeRecordEntity> getPointRecord(@Query("direction") int direction,
                                                   @Query("pageNo") int pageNo,
                                                   @Query("pageSize") int pageSize,
                                                   @Query("_sessionid4pad_") String sessionid);

    /**
     * Same int paging as getPointRecord, without direction, on the convert path.
     */
    @GET("apps/point/convert")
    Call<PointExchangeRecordEntity> getExchangeRecord(@Query("pageNo") int pageNo,
                                                      @Query("pageSize") int pageSize,
                                                      @Query("_sessionid4pad_") String sessionid);
}
