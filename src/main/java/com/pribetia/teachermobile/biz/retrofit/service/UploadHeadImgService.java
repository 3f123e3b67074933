/*
 * Sends the avatarsImg value, percent-encoded into the URL, plus the session id, to a slash-led
 * path resolved from the host root.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.CommonEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface UploadHeadImgService {

    @POST("/common/avatarsImg/modify")
    Call<CommonEntity> uploadHeadImg(@Query("avatarsImg") String  avatarsImg,
                                              @Query("_sessionid4pad_") String sessionid);
}
