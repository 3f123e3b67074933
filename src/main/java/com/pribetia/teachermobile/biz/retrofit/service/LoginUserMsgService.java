/*
 * Declares the login, password change and school search endpoints. The two calls that carry
 * passwords are form-encoded, so the passwords go in the request body while every other value,
 * including the session id, goes in the URL query.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.CommonEntity;
import com.pribetia.teachermobile.bean.retrofit.LoginSearchSchoolEntity;
import com.pribetia.teachermobile.bean.retrofit.LoginUserMsgEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 描述：登录请求
 */
public interface LoginUserMsgService {
    /**
     * isDomain is sent as the text true or false, and any null account, device or version string
     * is left out of the query.
     */
    @FormUrlEncoded
    @POST("public/login")
    Call<LoginUserMsgEntity> getLoginMsg(@Query("loginAccount") String account,
                                         @Field("password") String psw,
                                         @Query("_sessionid4pad_") String sessionId,
                                         @Query("isDomain") boolean isDomain,
                                         @Query("deviceType") int deviceType,
                                         @Query("appVerInfo") String appVerInfo,
                                         @Query("deviceBrand") String deviceBrand,
                                         @Query("deviceOsVer") String deviceOsVer);

    @FormUrlEncoded
    @POST("common/loginPwd/modify")
    Call<CommonEntity> changePassword(@Field("oldLoginPwd") String oldPsw, @Field("newLoginPwd") String newPsw, @Query("_sessionid4pad_") String sessionId);

    /**
     * Paged search by orgName; pageNum and pageSize are ints and so are always sent.
     */
    @POST("resorg/public/common/shareorglist")
    Call<LoginSearchSchoolEntity> getSchoolList(@Query("orgName") String school, @Query("pageNo") int pageNum, @Query("pageSize") int pageSize, @Query("_sessionid4pad_") String sessionId);
}
