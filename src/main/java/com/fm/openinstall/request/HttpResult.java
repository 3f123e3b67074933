/*
 * Holds a code and message returned by HttpClient, where code 0 means success and the empty
 * constructor leaves code 0 with a null message; putPreference stores a string in the same
 * "FM_config" preferences that OpenInstall uses.
 */
package com.fm.openinstall.request;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * http请求结果
 */
public final class HttpResult {

    private int code;
    private String message;

    public HttpResult() {
    }

    public HttpResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public final int getCode() {
        return code;
    }

    public final String getMessage() {
        return message;
    }
    public static void putPreference(Context context, String name, String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("FM_config", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString(name, value).apply();
    }
}
