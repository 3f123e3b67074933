/*
 * Declares one multipart upload that sends a description part and a file part together, with the
 * session id in the URL query and a CommonDataEntity decoded from the reply.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.CommonDataEntity;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface DownloadFileService {
    @Multipart
    @POST("mvc/upload")
    Call<CommonDataEntity> upload(@Part("description") RequestBody description, @Part MultipartBody.Part file, @Query("_sessionid4pad_") String sessionId);
}
