/*
 * Captures an Activity's current window by drawing its DecorView into a new ARGB_8888 bitmap the
 * size of that view.
 */
package com.pribetia.teachermobile.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 截屏工具
 */
public class ImageUtil {

    /**
     * 截取 Activity 当前窗口（DecorView）的画面，窗口尚未布局（宽或高为 0）时返回 null
     */
    public static Bitmap screenshot(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        int width = decorView.getWidth();
        int height = decorView.getHeight();
        // Before layout the view measures 0, and Bitmap.createBitmap throws on a zero width or
        // height, so null is returned instead.
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decorView.draw(canvas);
        return bitmap;
    }
}
