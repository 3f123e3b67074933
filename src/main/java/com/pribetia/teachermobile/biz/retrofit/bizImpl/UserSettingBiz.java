/*
 * Changes the login password through LoginUserMsgService. changePassword sends the old and new
 * passwords with the stored account, maps the reply onto an OnCommonListener, and returns before
 * the result arrives.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.bean.retrofit.CommonEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IUserSettingBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;
import com.pribetia.teachermobile.biz.retrofit.service.LoginUserMsgService;
import com.pribetia.teachermobile.common.PreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 用户设置：修改登录密码
 */
public class UserSettingBiz extends BaseBiz implements IUserSettingBiz {

    private LoginUserMsgService loginUserMsgService;

    {
        // 修改密码
        loginUserMsgService = createService(LoginUserMsgService.class);
    }

    @Override
    public void changePassword(Context mContext, String oldPsw, String newPsw, final OnCommonListener onCommonListener) {
        // The old password comes first; swapping the two arguments would send the new one as the
        // current password.
        Call<CommonEntity> call = loginUserMsgService.changePassword(oldPsw, newPsw, PreferencesUtils.getAccount(mContext));
        call.enqueue(new Callback<CommonEntity>() {
            @Override
            public void onResponse(Call<CommonEntity> call, Response<CommonEntity> response) {
                // HTTP success alone is not enough: the body's success flag decides between
                // onSuccess() and onFail(bizMsg).
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        onCommonListener.onSuccess();
                    } else {
                        onCommonListener.onFail(response.body().getBizMsg());
                    }
                } else {
                    onCommonListener.onFail();
                }
            }

            // A network failure or an exception around the request ends in onFail() with no
            // message.
            @Override
            public void onFailure(Call<CommonEntity> call, Throwable t) {
                onCommonListener.onFail();
            }
        });
    }
}
