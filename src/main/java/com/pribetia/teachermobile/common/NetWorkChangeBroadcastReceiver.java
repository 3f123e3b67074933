/*
 * Classifies the device's connectivity as none, Wi-Fi or mobile-only by asking ConnectivityManager
 * for its mobile and Wi-Fi network entries. onReceive does this on every broadcast it gets and
 * posts the result as an EventBusClass event. The static initNetworkType does the same
 * classification on demand and returns it. Wi-Fi wins: when both networks are connected the result
 * is WIFI.
 */
package com.pribetia.teachermobile.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用来监听网络变化
 */
public class NetWorkChangeBroadcastReceiver extends BroadcastReceiver {
    public static final String NET_CHANGE = "net_change";
    public static final String NET_TYPE = "net_type";

    /**
     * Type codes for the classification; no code uses the value 2, so ONLY_4G is 3.
     */
    public static final int NO_WIFI_4G = 0;
    public static final int WIFI = 1;
    public static final int ONLY_4G = 3;
    /**
     * Overwritten by each onReceive call with that broadcast's classification.
     */
    private int netType;

    public List<BroadcastListener> mListeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // getNetworkInfo returns null for a network type the device does not support, so the
        // mobile entry is null-checked before isConnected is called.
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            //不使用网络
            netType = NO_WIFI_4G;
            // Subscribers get an EventBusClass holding the code, for example 0 when neither
            // network is connected.
            EventBus.getDefault().post(new EventBusClass(netType));
        } else {
            // Reaching here means at least one network is connected. Testing Wi-Fi first makes
            // Wi-Fi plus mobile report WIFI, and the else branch can only mean mobile alone.
            if (wifiNetInfo.isConnected()) {
                netType = WIFI;
                EventBus.getDefault().post(new EventBusClass(netType));
            } else if (mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                netType = ONLY_4G;
                EventBus.getDefault().post(new EventBusClass(netType));
            }
        }
    }

    /**
     * 检测网络状态
     */
    public static int initNetworkType(Context context) {
        // Starts at NO_WIFI_4G and follows the same branches as onReceive, but returns the code
        // instead of posting it, so a caller gets the state without waiting for a broadcast.
        int type = NO_WIFI_4G;
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiNetInfo = conn.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobNetInfo == null || !mobNetInfo.isConnected()) && !wifiNetInfo.isConnected()) {
            //不使用网络
            type = NO_WIFI_4G;
        } else {
            if (wifiNetInfo.isConnected()) {
                type = WIFI;
            } else if (mobNetInfo.isConnected() && !wifiNetInfo.isConnected()) {
                type = ONLY_4G;
            }
        }
        return type;
    }

    /**
     * Entries are not checked for duplicates, so registering a listener twice adds it twice, and
     * one unRegisterListener call removes only one occurrence.
     */
    public void registerListener(BroadcastListener listener) {
        mListeners.add(listener);
    }

    public void unRegisterListener(BroadcastListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Re-broadcasts the last netType under the action NET_CHANGE, with the code in the NET_TYPE
     * extra.
     */
    private void intent(Context context) {
        Intent netIntent = new Intent(NET_CHANGE);
        netIntent.putExtra(NET_TYPE, netType);
        context.sendBroadcast(netIntent);
    }

    public interface BroadcastListener {
        void onReceive(int type);
    }
}
