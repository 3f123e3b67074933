/*
 * Wraps android.util.Log under one fixed tag, with a single static flag deciding whether any of
 * the five level methods write anything.
 */
package com.pribetia.teachermobile.common;

import android.util.Log;

/**
 * 日志工具类
 */
public class L {

    private static final String TAG = "TeacherMobile";

    private static boolean isDebug = true;

    public static void i(String msg) {

        if (isDebug) {
            Log.i(TAG, msg);
        }
    }

    public static void v(String msg) {

        if (isDebug) {
            Log.v(TAG, msg);
        }
    }

    public static void d(String msg) {

        if (isDebug) {
            Log.d(TAG, msg);
        }
    }

    public static void e(String msg) {

        if (isDebug) {
            Log.e(TAG, msg);
        }
    }

    public static void w(String msg) {

        if (isDebug) {
            Log.w(TAG, msg);
        }
    }

}
