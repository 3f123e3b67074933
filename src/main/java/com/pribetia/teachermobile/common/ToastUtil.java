/*
 * Shows short or long Toasts, plus one fixed short message for network request failures.
 */
package com.pribetia.teachermobile.common;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示工具
 */
public class ToastUtil {

    /**
     * Toast.makeText needs a thread with a Looper, normally the main thread.
     */
    public static void shortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void longToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * 网络请求失败的统一提示
     */
    public static void toastNetError(Context context) {
        shortToast(context, "网络好像有点问题");
    }
}
