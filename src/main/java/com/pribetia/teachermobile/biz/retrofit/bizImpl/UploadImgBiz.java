/*
 * Uploads a file as a multipart request to the server whose base URL is stored in preferences, and
 * reports the returned data or error to a listener. Retrofit and the download-file service are
 * built once per instance. uploadFile builds the file part and a fixed text part, sends them with
 * the account, and maps the result to onSuccess(data), onFail(message) or onFail(). Two nested
 * classes define a converter that turns a File into an octet-stream body, plus a factory that
 * returns it.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.util.Log;

import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.retrofit.CommonDataEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IUploadImgBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.service.DownloadFileService;
import com.pribetia.teachermobile.common.PreferencesUtils;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadImgBiz implements IUploadImgBiz {
    /**
     * The base URL is read once, when the instance is constructed, so later changes to the stored
     * URL do not affect this instance.
     */
    Retrofit retrofit=new Retrofit.Builder()
            .baseUrl(PreferencesUtils.getServerUrlBase(LoginUserMsgApplication.getInstance(),""))
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    DownloadFileService service=retrofit.create(DownloadFileService.class);
    @Override
    public void uploadFile(File file, final OnCommonRetrofitListener listener) {
        // The file's bytes are sent as a form part named chunkFile, carrying the file's own name.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Part body =MultipartBody.Part.createFormData("chunkFile", file.getName(), requestFile);
        // A fixed description text goes as a separate part of the same request.
        String descriptionString = "ewebeditor";
        RequestBody description = RequestBody.create(MediaType.parse("multipart/form-data"), descriptionString);
        Call<CommonDataEntity> call=service.upload(description,body,PreferencesUtils.getAccount(LoginUserMsgApplication.getInstance()));
        call.enqueue(new Callback<CommonDataEntity>() {
            @Override
            public void onResponse(Call<CommonDataEntity> call, Response<CommonDataEntity> response) {
                // The log guards against a null body, since an error response may not have one.
                Log.d("文件上传成功", "onResponse: "+(response.body() != null ? response.body().getData() : null));
                if (response.isSuccessful()){
                    if (response.body().isSuccess()){
                        // On success the server's data value is passed to the listener as the
                        // upload result.
                        listener.onSuccess(response.body().getData());}
                        else {
                            listener.onFail(response.body().getBizMsg());
                        }
                    } else {
                        // Non-2xx statuses give the argument-less onFail, the same as transport
                        // failures.
                        listener.onFail();
                    }

            }

            @Override
            public void onFailure(Call<CommonDataEntity> call, Throwable t) {
                Log.d("文件上传失败", "onResponse: ");
                listener.onFail();
            }
        });

    }

    /**
     * Wraps any File as an application/octet-stream request body.
     */
    static class FileRequestBodyConverter implements Converter<File,RequestBody> {

        @Override
        public RequestBody convert(File file) throws IOException {
            return RequestBody.create(MediaType.parse("application/octet-stream"),file);
        }
    }

    /**
     * Returns the File converter for every request type and annotation set it is asked about.
     */
    static class FileRequestBodyConverterFactory extends Converter.Factory{

        @Override
        public Converter<File, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            return new FileRequestBodyConverter();
        }
    }

}
