/*
 * Removes all cookies from the WebView cookie store, creating the CookieSyncManager instance
 * first, which older Android versions need before CookieManager is used.
 */
package com.pribetia.teachermobile.common;

import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class ClearWebViewCacheUtils {
    /**
     * 清除缓存
     */
    public static void clearWebViewCache(Context context){

        //清除cookie
        CookieSyncManager.createInstance(context);

        CookieManager.getInstance().removeAllCookie();
    }
}
