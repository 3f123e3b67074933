/*
 * Builds display strings about the app version and the device model and OS. Every version helper
 * reads its data through getPackageInfo. That method returns null if the lookup throws, so the
 * version helpers assume the lookup succeeds; on a null PackageInfo they throw
 * NullPointerException.
 */
package com.pribetia.teachermobile.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * 设备信息工具类
 */
public class PhoneMsgUtils {
    /**
     * 获取当前版本“版本名:”+版本名称
     *
     * @return eg：版本名:2.5.0
     */
    public static String getVersionName(Context context) {
        return "版本名:" + getPackageInfo(context).versionName;
    }

    /**
     * 获取当前版本“versionCode”
     *
     * @return eg： 1
     */
    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }

    /**
     * 获取当前版本“versionName”
     *
     * @return eg ： 2.5.0
     */
    public static String versionName(Context context) {
        return getPackageInfo(context).versionName;
    }


    /**
     * 获取Packageinfo
     */
    public static PackageInfo getPackageInfo(Context context) {
        // Stays null when the lookup throws; the exception is printed, not rethrown.
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            // Looks up this app's own package by its package name; the GET_CONFIGURATIONS flag
            // also fills in the configuration info.
            pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * 获取手机设备型号
     *
     * @return eg：手机型号:MI 3C
     */
    public static String getPhoneFirmsInfo() {
        return "手机型号:" + Build.MODEL;
    }

    /**
     * 手机操作系统
     *
     * @return eg:SDK版本:19;系统版本:4.4.4
     */
    public static String getPhoneSoftInfo() {
        // Build.VERSION.SDK is the API level as a string, and the two parts are joined with a
        // semicolon.
        return "SDK版本:" +
                Build.VERSION.SDK +
                ";系统版本:" + Build.VERSION.RELEASE;
    }
}
