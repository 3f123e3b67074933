/*
 * Sends files to the configured upload server as multipart requests through a Retrofit service
 * built on OkHttp. The base URL is read from preferences, and getInstance drops the singleton
 * whenever the stored address differs from the one the current instance was built with, because a
 * Retrofit instance keeps the base URL it was built with. The most recent Call is held in a field
 * so cancel() can stop it; each upload or uploadFiles replaces that field, so only the last
 * request started can be cancelled.
 */
package com.vincent.filepicker;

import android.content.Context;

import com.pribetia.teachermobile.common.PreferencesUtils;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadRequestUtils {

    private static UploadRequestUtils uploadRequestUtils = null;
    /**
     * Static so getInstance can compare it against the current preference without an instance; set
     * only by the constructor.
     */
    private static String uploadUrl;
    private Call<UploadResBean> call;
    private Retrofit retrofit;
    private OkHttpClient okHttpClient;
    private UploadService service;


    private UploadRequestUtils(Context context){
        // 获取上传接口
        uploadUrl = PreferencesUtils.getUploadUrl(context, "");

        if (retrofit == null) {
            // Only the connect timeout comes from Constants (20 000 ms); read and write timeouts
            // keep OkHttp's defaults.
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(Constants.NETWORK_TIMEOUT_MS, TimeUnit.MILLISECONDS)
                    .build();

            retrofit = new Retrofit.Builder()
                    .baseUrl(uploadUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okHttpClient)
                    .build();
            service = retrofit.create(UploadService.class);
        }
    }

    public static UploadRequestUtils getInstance(Context context){

        // 获取上传接口
        String newUrl = PreferencesUtils.getUploadUrl(context, "");
        // 如果地址变了则将原有单例清空
        if (!newUrl.equals(uploadUrl)) {
            // On the first call uploadUrl is still null, so the comparison fails and the singleton
            // is rebuilt; later calls rebuild only when the stored address changes.
            uploadRequestUtils = null;
        }

        if (uploadRequestUtils == null) {
            // Double-checked creation under the class lock so two threads reaching here together
            // build one instance.
            synchronized (UploadRequestUtils.class) {
                if (uploadRequestUtils == null) {
                    uploadRequestUtils = new UploadRequestUtils(context);
                }
            }
        }
        return uploadRequestUtils;
    }

    public void upload(File f, Callback<UploadResBean> callback) {
        // The whole file becomes the body, sent as form field "fileUpload" with the file's own
        // name as the part file name.
        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), f);
        MultipartBody.Part body = MultipartBody.Part.createFormData("fileUpload", f.getName(), reqFile);

        // Overwrites the previous Call, so cancel() afterwards reaches only this request.
        call = service.upload(body);
        call.enqueue(callback);
    }

    public void cancel(){
        if (call != null && !call.isCanceled()) {
            call.cancel();
        }
    }

    /**
     * The caller builds the parts; the call is asynchronous and the result arrives through
     * callBack.
     */
    public void uploadFiles(List<MultipartBody.Part> partList, Callback<UploadResBean> callBack) {
        call = service.uploadFilesWithParts(partList);
        call.enqueue(callBack);
    }

}
