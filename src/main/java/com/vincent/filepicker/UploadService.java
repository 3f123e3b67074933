/*
 * Retrofit interface that sends multipart POSTs to the relative path upload, with one part or a
 * list of parts, and parses the reply into UploadResBean.
 */
package com.vincent.filepicker;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * 向课堂助手（电脑端）上传文件：multipart 请求，文件在 "fileUpload" 字段中，可一次多个。
 */
public interface UploadService {

    @Multipart
    @POST("upload")
    Call<UploadResBean> upload(@Part MultipartBody.Part file);

    @Multipart
    @POST("upload")
    Call<UploadResBean> uploadFilesWithParts(@Part List<MultipartBody.Part> files);
}
