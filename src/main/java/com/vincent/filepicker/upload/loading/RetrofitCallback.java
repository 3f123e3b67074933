/*
 * Callback for an upload; FileRequestBody calls onLoading with the total and the bytes written so
 * far.
 */
package com.vincent.filepicker.upload.loading;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 一个上传文件的回调；onLoading 报告该文件已写出的字节数（progress / total），在上传线程调用
 */
public interface RetrofitCallback<T> {
    void onSuccess(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);

    void onLoading(long total, long progress);
}
