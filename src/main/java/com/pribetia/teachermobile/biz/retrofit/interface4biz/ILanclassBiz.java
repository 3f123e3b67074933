/*
 * Asks a PC to open a video by its URL, matching IIndexBiz.playQRByPC's signature; the outcome
 * returns only through the listener.
 */
package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;

public interface ILanclassBiz {
    /**
     * 通过PC打开视频的接口请求
     * @param videoUrl     视频的url
     * @param onCommonRetrofitListener
     */
    void playQRByPC(Context mContext, String videoUrl, OnCommonRetrofitListener onCommonRetrofitListener);
}
