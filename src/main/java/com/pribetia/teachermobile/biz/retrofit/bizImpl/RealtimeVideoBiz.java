/*
 * Sends remote-control commands for a real-time video view (start at a given size, touch, move,
 * click, key, slide playback and a free-form action) as asynchronous HTTP requests through one
 * Retrofit service proxy built from a base URL. Each public method creates a Call from that shared
 * proxy, enqueues it, and maps the outcome onto the listener. onSuccess gets the parsed body only
 * when the HTTP status is successful and the body's own isSuccess flag is true. A non-2xx status,
 * a false flag or a transport failure each produce onFail with no details. The methods share only
 * the proxy, so after construction they can be called in any order.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.bean.retrofit.LanclassCommonEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IRealtimeVideoBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.service.RealtimeVideoService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RealtimeVideoBiz extends BaseBiz implements IRealtimeVideoBiz{
    /**
     * Proxy generated from the RealtimeVideoService interface. It is set once in the constructor
     * and every command method sends through it.
     */
    private RealtimeVideoService realtimeVideoService;

    /**
     * Holds the base URL and the Gson converter that parses every response into
     * LanclassCommonEntity.
     */
    private Retrofit retrofit;

    /**
     * Retrofit rejects a malformed base URL with IllegalArgumentException here. A base URL that
     * has a path must end in a slash.
     */
    public RealtimeVideoBiz(String baseUrl){
        retrofit =new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).build();
        realtimeVideoService=retrofit.create(RealtimeVideoService.class);
    }

    @Override
    public void showRealtimeVideo(final Context context, String operate, int width, int height, final OnCommonRetrofitListener<LanclassCommonEntity> listener) {
        // Builds the request without sending it. Width and height are passed as given, with no
        // check for zero or negative sizes.
        Call<LanclassCommonEntity> call=realtimeVideoService.showRealtimeVideo(operate, width, height);
        // enqueue returns at once and runs the request off the calling thread. On Android,
        // Retrofit delivers these callbacks on the main thread.
        call.enqueue(new Callback<LanclassCommonEntity>() {
            @Override
            public void onResponse(Call<LanclassCommonEntity> call, Response<LanclassCommonEntity> response) {
                // Both checks are needed. isSuccessful covers HTTP status 200 to 299, while
                // isSuccess is the server's own verdict inside the body. So a 200 reply whose flag
                // is false still ends in onFail.
                if (response.isSuccessful()) {
                    if(response.body().isSuccess()) {
                        listener.onSuccess(response.body());
                    }
                    else{
                        listener.onFail();
                    }
                }
                else{
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<LanclassCommonEntity> call, Throwable t) {
                // Network errors, timeouts and parse errors end here. The Throwable is dropped, so
                // the listener cannot tell them apart from a rejected command.
                listener.onFail();
            }
        });
    }

    @Override
    public void sendTouchEvent(final Context context, int event, int x, int y, final OnCommonRetrofitListener<LanclassCommonEntity> listener) {
        // Each event is its own request, and enqueued calls run independently. Callbacks for rapid
        // events may therefore arrive in a different order than the events were sent.
        Call<LanclassCommonEntity> call=realtimeVideoService.sendTouchEvent(event, x, y);
        call.enqueue(new Callback<LanclassCommonEntity>() {
            @Override
            public void onResponse(Call<LanclassCommonEntity> call, Response<LanclassCommonEntity> response) {
                if (response.isSuccessful()) {
                    if(response.body().isSuccess()) {
                        listener.onSuccess(response.body());
                    }
                    else{
                        listener.onFail();
                    }
                }
                else{
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<LanclassCommonEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void sendTouchMoveEvent(int x, int y, final OnCommonRetrofitListener<LanclassCommonEntity> listener) {
        // Only the coordinates are sent. A drag that fires many moves creates one request and one
        // callback per move.
        Call<LanclassCommonEntity> call=realtimeVideoService.sendTouchMoveEvent(x, y);
        call.enqueue(new Callback<LanclassCommonEntity>() {
            @Override
            public void onResponse(Call<LanclassCommonEntity> call, Response<LanclassCommonEntity> response) {
                if (response.isSuccessful()) {
                    if(response.body().isSuccess()) {
                        listener.onSuccess(response.body());
                    }
                    else{
                        listener.onFail();
                    }
                }
                else{
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<LanclassCommonEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void sendClickEvent(int btn, final OnCommonRetrofitListener<LanclassCommonEntity> listener) {
        // btn is forwarded unchanged as the only parameter of the click request.
        Call<LanclassCommonEntity> call=realtimeVideoService.sendClickEvent(btn);
        call.enqueue(new Callback<LanclassCommonEntity>() {
            @Override
            public void onResponse(Call<LanclassCommonEntity> call, Response<LanclassCommonEntity> response) {
                if (response.isSuccessful()) {
                    if(response.body().isSuccess()) {
                        listener.onSuccess(response.body());
                    }
                    else{
                        listener.onFail();
                    }
                }
                else{
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<LanclassCommonEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void sendKeysPressEvent(int keyCode, final OnCommonRetrofitListener<LanclassCommonEntity> listener) {
        // keyCode is forwarded as given; no key-code translation happens here.
        Call<LanclassCommonEntity> call=realtimeVideoService.sendKeysPressEvent(keyCode);
        call.enqueue(new Callback<LanclassCommonEntity>() {
            @Override
            public void onResponse(Call<LanclassCommonEntity> call, Response<LanclassCommonEntity> response) {
                if (response.isSuccessful()) {
                    if(response.body().isSuccess()) {
                        listener.onSuccess(response.body());
                    }
                    else{
                        listener.onFail();
                    }
                }
                else{
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<LanclassCommonEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void playPPT(int playType, String path, final OnCommonRetrofitListener<LanclassCommonEntity> listener) {
        // playType and path go out together in one request, and path is not checked for null or
        // empty.
        Call<LanclassCommonEntity> call=realtimeVideoService.playPPT(playType,path);
        call.enqueue(new Callback<LanclassCommonEntity>() {
            @Override
            public void onResponse(Call<LanclassCommonEntity> call, Response<LanclassCommonEntity> response) {
                if (response.isSuccessful()) {
                    if(response.body().isSuccess()) {
                        listener.onSuccess(response.body());
                    }
                    else{
                        listener.onFail();
                    }
                }
                else{
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<LanclassCommonEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void sendMobileAction(String action, final OnCommonRetrofitListener<LanclassCommonEntity> listener) {
        // action is a plain string handed to the service. Its reply is mapped to success or
        // failure the same way as every other command.
        Call<LanclassCommonEntity> call=realtimeVideoService.sendMobileAction(action);
        call.enqueue(new Callback<LanclassCommonEntity>() {
            @Override
            public void onResponse(Call<LanclassCommonEntity> call, Response<LanclassCommonEntity> response) {
                if (response.isSuccessful()) {
                    if(response.body().isSuccess()) {
                        listener.onSuccess(response.body());
                    }
                    else{
                        listener.onFail();
                    }
                }
                else{
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<LanclassCommonEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }
}
