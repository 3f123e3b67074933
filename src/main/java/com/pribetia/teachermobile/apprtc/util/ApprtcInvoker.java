// Stand-in for the device/renderer side: the WebRTC client that captures and streams the screen is
// not part of this tree. This entry point only builds the ScreenCaptureProxy stand-in.
package com.pribetia.teachermobile.apprtc.util;

import android.app.Activity;

import com.pribetia.teachermobile.apprtc.ScreenCaptureProxy;

/**
 * Entry point of the screen-cast RTC client for one room server (the classroom PC's address).
 */
public class ApprtcInvoker {

    private Activity activity;
    private String roomUrl;

    public ApprtcInvoker(Activity activity, String roomUrl) {
        this.activity = activity;
        this.roomUrl = roomUrl;
    }

    /**
     * 创建投屏代理
     *
     * @param roomNo         房间号
     * @param loopback       回环测试（本替身不支持，忽略）
     * @param commandLineRun 命令行运行（本替身不支持，忽略）
     * @param runTimeMs      运行时长（本替身不支持，忽略）
     * @param listener       连接状态回调
     */
    public ScreenCaptureProxy createScreenCaptureProxy(String roomNo, boolean loopback,
            boolean commandLineRun, int runTimeMs, ApprtcEventListener listener) {
        return new ScreenCaptureProxy(activity, roomUrl, roomNo, listener);
    }

    /**
     * RTC连接状态回调
     */
    public interface ApprtcEventListener {
        void onConnected();

        void onDisconnected();

        void onError();
    }
}
