/*
 * Converts pixels to sp by dividing by scaledDensity and rounding; for example, 32 px at 3.0 gives
 * 10.67 + 0.5, which casts to 11.
 */
package com.pribetia.teachermobile.common;

import android.content.Context;

/**
 * 像素与 sp 的换算
 */
public class DensityUtil {

    /**
     * px 转 sp（按系统字体缩放）
     */
    public static int px2sp(Context context, int pxValue) {
        float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / fontScale + 0.5f);
    }
}
