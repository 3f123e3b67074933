/*
 * Static front door of the library: init stores one OpenInstallClient and sets the initialized
 * flag, and getInstall and getWakeUp use that client, so init must run before either of them.
 * getInstall uses the "FM_config" preferences so that the install query stops once one attempt
 * ends in a non-retryable way. getWakeUp takes the launching Intent's data URI and passes only
 * hosts containing "openlink.cc" to the client. destory releases the client and clears the flag so
 * init can run again.
 */
package com.fm.openinstall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.fm.openinstall.request.OpenInstallClient;
import com.fm.openinstall.support.Logger2;
import com.fm.openinstall.support.DeviceInfo;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.listener.AppWakeUpListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;

import java.util.HashSet;

/**
 * OpenInstall API for Android
 * <p/>
 */
public class OpenInstall {
    /**
     * Launch Intents already handled; a later getWakeUp with an Intent already in this set returns
     * with no callback at all, and entries are never removed.
     */
    private static HashSet handledIntents = new HashSet();
    private static volatile boolean initialized = false;
    private static OpenInstallClient client;

    /**
     * 初始化
     * androidManifest中需配置APP_KEY，调用本方法自动获取APP_KEY
     */
    public static void init(Application app) {
        DeviceInfo.getInstance();
        // If this yields null or an empty string, the two-argument init throws
        // IllegalArgumentException.
        String key = DeviceInfo.getMetaData(app, "com.openinstall.APP_KEY");
        init(app, key);
    }

    /**
     * 初始化
     *
     * @param app    应用程序
     * @param appKey 注册应用时申请的key
     */
    public static void init(Application app, String appKey) {
        if (initialized) {
            Logger2.error("不能重复初始化OpenInstall");
            return;
        }
        if (TextUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("appKey不能为空");
        }
        // Reached only while not initialized; since destory nulls the client, a re-init builds a
        // fresh client with the new key.
        if (client == null) {
            client = new OpenInstallClient(app, appKey);
        }
        initialized = true;
    }

    /**
     * 是否启用调试信息
     *
     * @param debug
     */
    public static void setDebug(boolean debug) {
        Logger2.debugEnabled = debug;
    }

    /**
     * 获取安装数据
     *
     * @param callback
     */
    public static void getInstall(final Activity activity, final AppInstallListener callback) {
        boolean first = activity.getSharedPreferences("FM_config", Context.MODE_PRIVATE).getBoolean("FM_first", true);
        int is_repeat = activity.getSharedPreferences("FM_config", Context.MODE_PRIVATE).getInt("FM_repeat", 0);
        is_repeat += 1;

        if (first) {
            // 首次调用时获取安装数据，并记录调用次数；请求失败（无网络、非200、异常）时不记录已调用，下次再查询
            client.handleInstall(new AppInstallListener() {
                @Override
                public void onInstallFinish(AppData appData, Error error) {
                    // && binds tighter than ||, so success or any code other than the three listed
                    // clears the flag; e.g. DATA_ERROR or NO_USE also stops later queries.
                    if (error == null || error.getCode() != Error.NETWORK_NULL && error.getCode() != Error.FAILURE && error.getCode() != Error.EXCEPTION) {
                        activity.getSharedPreferences("FM_config", Context.MODE_PRIVATE).edit().putBoolean("FM_first", false).apply();
                    }
                    callback.onInstallFinish(appData, error);
                }
            });
            // Written as soon as the request starts, possibly before the callback runs, so every
            // attempt is counted, failed ones included.
            activity.getSharedPreferences("FM_config", Context.MODE_PRIVATE).edit().putInt("FM_repeat", is_repeat).apply();

        } else {
            // 只允许去查询一次
            Error error = new Error(Error.NOT_INSTALL, "");
            callback.onInstallFinish(null, error);
        }
    }

    /**
     * 获取唤醒数据
     *
     * @param activity
     * @param callback
     */
    public static void getWakeUp(Activity activity, AppWakeUpListener callback) {
        Intent launchIntent = activity.getIntent();
        // Intents without data are never added below, so each such call reports NOT_LINK again.
        if (launchIntent == null || handledIntents.contains(launchIntent)) {
            return;
        }
        Uri uri = launchIntent.getData();
        if (uri == null) {
            Error error = new Error(Error.NOT_LINK, "");
            callback.onWakeUpFinish(null, error);
            return;
        }
        handledIntents.add(launchIntent);
        Logger2.debug("uri = " + uri.toString());
        String host = uri.getHost();
        if (host != null && host.contains("openlink.cc")) {
            client.handleWakeUpUri(uri, callback);
        } else {
            Error error = new Error(Error.NO_USE, "");
            callback.onWakeUpFinish(null, error);
        }
    }

    /**
     * 取消数据初始化
     */
    public static void destory() {
        if (client != null) {
            client.release();
        }
        client = null;
        initialized = false;
    }

}
