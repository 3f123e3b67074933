/*
 * Thin wrappers over android.util.Log: info messages take a caller-supplied tag, and errors use
 * the fixed FilePicker tag.
 */
package com.vincent.filepicker;

import android.util.Log;

/**
 * 文件选择模块的日志
 */
public class Logger {

    private static final String TAG = "FilePicker";

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
