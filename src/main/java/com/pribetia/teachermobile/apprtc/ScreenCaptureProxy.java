// Stand-in for the device/renderer side: no screen is captured or streamed. It asks for the
// capture permission and reports the outcome through the listener so that the app's flow runs.
package com.pribetia.teachermobile.apprtc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.pribetia.teachermobile.apprtc.util.ApprtcInvoker;
import com.pribetia.teachermobile.bean.evententity.RtcEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen-cast session for one room. init() requests the screen-capture permission through the
 * "RTC_ACTION_ON_RTC_REQUIRE_MEDIA_PROJECTION" RtcEvent (ScreenPlayActivity shows the system
 * dialog and hands the result to onActivityResult); a granted result reports onConnected, a
 * refused one onError, and onDestroy reports onDisconnected once.
 */
public class ScreenCaptureProxy {
    private static final String TAG = "ScreenCaptureProxy";

    private Activity activity;
    private String roomUrl;
    private String roomNo;
    private ApprtcInvoker.ApprtcEventListener listener;
    private boolean destroyed = false;

    public ScreenCaptureProxy(Activity activity, String roomUrl, String roomNo,
            ApprtcInvoker.ApprtcEventListener listener) {
        this.activity = activity;
        this.roomUrl = roomUrl;
        this.roomNo = roomNo;
        this.listener = listener;
    }

    /**
     * 初始化：无房间地址或系统不支持截屏时返回false，否则请求截屏权限并返回true。
     */
    public boolean init() {
        if (TextUtils.isEmpty(roomUrl)) {
            Log.e(TAG, "init: roomUrl is empty");
            return false;
        }
        if (activity.getSystemService(Context.MEDIA_PROJECTION_SERVICE) == null) {
            Log.e(TAG, "init: MediaProjection is not available");
            return false;
        }
        Log.d(TAG, "init: room " + roomNo + " at " + roomUrl);
        EventBus.getDefault().post(new RtcEvent("RTC_ACTION_ON_RTC_REQUIRE_MEDIA_PROJECTION"));
        return true;
    }

    /**
     * 截屏权限申请结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (destroyed) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            listener.onConnected();
        } else {
            Log.e(TAG, "screen capture refused, resultCode=" + resultCode);
            listener.onError();
        }
    }

    /**
     * 结束投屏
     */
    public void onDestroy() {
        if (destroyed) {
            return;
        }
        destroyed = true;
        listener.onDisconnected();
    }
}
