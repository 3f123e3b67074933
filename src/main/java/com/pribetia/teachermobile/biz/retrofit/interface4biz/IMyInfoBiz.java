/*
 * Declares one user-info request that takes nothing beyond the Context and reports only through
 * OnMyInfoListener.
 */
package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.listener.OnMyInfoListener;

public interface IMyInfoBiz {
    /**
     * 获取用户信息
     *
     * @param onUserInfoListener
     */
    void getUserInfo(Context mContext, OnMyInfoListener onUserInfoListener);
}
