/*
 * Static logging helpers. The one-argument forms add the fixed tag, and every form goes through
 * its two-argument version. Only debug checks the flag, and it reads the flag again on each call.
 */
package com.fm.openinstall.support;

import android.util.Log;

/**
 * OpenInstall 日志：debug 仅在 debugEnabled（OpenInstall.setDebug）为 true 时输出，error 总是输出
 */
public final class Logger2 {
    private static final String TAG = "OpenInstall";

    /**
     * Public and static, so one assignment switches debug output for every caller at once.
     */
    public static boolean debugEnabled = false;

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
