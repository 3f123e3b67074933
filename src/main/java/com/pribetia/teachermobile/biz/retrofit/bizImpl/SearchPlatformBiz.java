/*
 * Searches platforms by name on a fixed server and reports the outcome through a listener. One
 * OkHttp client, a Retrofit instance and the service proxy are built per instance as fields, so
 * each getPlatforms call only enqueues a request. Retrofit runs the callback asynchronously, and
 * the callback turns the result into exactly one listener call. That call is either onSuccess with
 * the list, or onFailure with a business or network code.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import com.pribetia.teachermobile.bean.retrofit.SearchPlatformEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.ISearchPlatformBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.RetrofitResponseListener;
import com.pribetia.teachermobile.biz.retrofit.service.SearchPlatformService;
import com.pribetia.teachermobile.common.Constants;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SearchPlatformBiz implements ISearchPlatformBiz {

    /**
     * Reported when the server answered with a successful HTTP status but its body flags failure;
     * ERROR_CODE_NETWORK covers both non-2xx statuses and transport errors.
     */
    public static final int ERROR_CODE_BIZ=1001;
    public static final int ERROR_CODE_NETWORK=1002;
    /**
     * Only the connect timeout is set here; read and write timeouts stay at OkHttp's defaults.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(Constants.NETWORK_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build();
    /**
     * Unlike the other biz classes, the base URL is a fixed literal and not read from preferences.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("http://platform-list.example:9998")
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClient)
            .build();

    SearchPlatformService searchPlatformService = retrofit.create(SearchPlatformService.class);


    @Override
    public void getPlatforms(String platformName, final RetrofitResponseListener<List<SearchPlatformEntity.PlatformEntity>> responseListener) {

        // Created per call and filled only on success, so a null data field still yields an empty
        // list rather than null for the listener.
        final List<SearchPlatformEntity.PlatformEntity> platformEntities = new ArrayList<>();

        Call<SearchPlatformEntity> call = searchPlatformService.getPlatformList(platformName);
        call.enqueue(new Callback<SearchPlatformEntity>() {
            @Override
            public void onResponse(Call<SearchPlatformEntity> call, Response<SearchPlatformEntity> response) {
                if (response.isSuccessful()){
                    if (response.body().isSuccess()){
                        if (response.body().getData()!=null){
                            platformEntities.addAll(response.body().getData());
                        }

                        responseListener.onSuccess(platformEntities);
                    }else {
                        responseListener.onFailure(ERROR_CODE_BIZ);
                    }

                }else {
                    responseListener.onFailure(ERROR_CODE_NETWORK);
                }
            }

            @Override
            public void onFailure(Call<SearchPlatformEntity> call, Throwable t) {

                // Thrown errors such as timeouts or no connection are folded into the same network
                // code as an HTTP error status.
                responseListener.onFailure(ERROR_CODE_NETWORK);

            }
        });

    }
}
