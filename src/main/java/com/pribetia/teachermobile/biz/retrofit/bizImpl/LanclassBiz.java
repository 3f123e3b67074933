/*
 * Sends a url together with the stored account to the server's QR play endpoint and reports true
 * or failure to the listener. The Retrofit client here takes its base URL from the stored upload
 * URL, unlike IndexBiz, whose client uses the server base URL.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.retrofit.QRPlayEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.ILanclassBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.service.IndexService;
import com.pribetia.teachermobile.biz.retrofit.service.ResourceService;
import com.pribetia.teachermobile.common.PreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LanclassBiz extends BaseBiz implements ILanclassBiz {

    /**
     * The upload URL is read once, when the object is constructed, so a value stored afterwards
     * needs a new LanclassBiz.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(PreferencesUtils.getUploadUrl(LoginUserMsgApplication.getInstance(), ""))
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    IndexService indexService = createService(IndexService.class);

    @Override
    public void playQRByPC(Context context, String url, final OnCommonRetrofitListener listener) {
        ResourceService resourceService = retrofit.create(ResourceService.class);
        final Call<QRPlayEntity> call = resourceService.playQRResult(PreferencesUtils.getAccount(context),url);
        call.enqueue(new Callback<QRPlayEntity>() {
            @Override
            public void onResponse(Call<QRPlayEntity> call, Response<QRPlayEntity> response) {
                if (response.isSuccessful()) {
                    // Only the body's isSuccess flag decides the outcome. Any other reply data is
                    // dropped, and the listener receives just true.
                    if (response.body().isSuccess()) {
                        listener.onSuccess(true);
                    }else {
                        listener.onFail();
                    }
                }else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<QRPlayEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }
}
