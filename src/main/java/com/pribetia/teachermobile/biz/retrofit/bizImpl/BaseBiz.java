/*
 * Shared setup for the biz classes. Each instance builds its own OkHttpClient and a Retrofit
 * instance with a Gson converter. Subclasses turn service interfaces into callable proxies through
 * createService, usually in field initializers.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;
import android.util.Log;

import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.common.Constants;
import com.pribetia.teachermobile.common.PreferencesUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Biz层基类
 */

public class BaseBiz {

    /**
     * 业务错误
     */
    public static final int ERROR_CODE_BIZ = 1001;

    /**
     * 网络错误
     */
    public static final int ERROR_CODE_NETWORK = 1002;
    /**
     * Only the connect timeout comes from Constants; read and write timeouts stay at OkHttp's
     * defaults.
     */
    OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(Constants.NETWORK_TIMEOUT_MS, TimeUnit.MILLISECONDS)
            .build();
    /**
     * application context
     */
    protected Context mContext = LoginUserMsgApplication.getInstance();

    protected Retrofit retrofit;

    public BaseBiz() {
        Log.d("BaseBiz基础地址", "BaseBiz: " + PreferencesUtils.getServerUrlBase(mContext, ""));
        // The base URL is read from preferences when the object is constructed, so a later change
        // to the stored URL affects only objects created afterwards.
        retrofit = new Retrofit.Builder()
                .baseUrl(PreferencesUtils.getServerUrlBase(mContext, ""))
                .addConverterFactory(GsonConverterFactory.create()).client(okHttpClient)
                .build();
    }

    protected <T> T createService(Class<T> clazz) {
        return retrofit.create(clazz);
    }
}
