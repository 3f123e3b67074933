package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;

/**
 * Password change request that sends the old and the new password. The outcome reaches the caller
 * only through OnCommonListener.
 */
public interface IUserSettingBiz {

    /**
     * POST 修改用户登录密码
     *
     * @param oldPsw     旧密码
     * @param newPsw     新密码
     * @param onCommonListener
     */
    void changePassword(Context mContext, String oldPsw, String newPsw, OnCommonListener onCommonListener);
}
