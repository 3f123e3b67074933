/*
 * Sends account-security requests through AccountSafeService and reports each outcome
 * asynchronously to a listener. Most methods build a Call and pass it to the private enqueue
 * helper, which maps a CommonEntity to onSuccess(), onFail(bizMsg) or onFail(). getAccountInfo and
 * checkVerificationCode keep their own callbacks because their responses carry data. The service
 * is created once per instance in the initializer and is the only state, and every request adds
 * the account read from PreferencesUtils at call time. Methods return before any result arrives.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.bean.retrofit.AccountSafeInfoEntity;
import com.pribetia.teachermobile.bean.retrofit.CommonEntity;
import com.pribetia.teachermobile.bean.retrofit.ResetPswUserMsgEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IAccountSafeBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnAccountSafeInfoListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnResetPswUserMsgListener;
import com.pribetia.teachermobile.biz.retrofit.service.AccountSafeService;
import com.pribetia.teachermobile.common.PreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 账号安全：手机/邮箱的绑定与解绑、验证码、密码校验，以及忘记密码时的找回与重置
 */
public class AccountSafeBiz extends BaseBiz implements IAccountSafeBiz {

    /**
     * 设备类型，与登录时一致（手机端 30）
     */
    private static final int DEVICE_TYPE = 30;

    /**
     * 重置密码方式：通过手机验证码找回
     */
    private static final int RESET_TYPE_MOBILE = 1;

    /**
     * Assigned in the instance initializer, which Java runs after BaseBiz's constructor has
     * finished, so createService sees a fully built superclass.
     */
    private AccountSafeService accountSafeService;

    {
        // 账号安全
        accountSafeService = createService(AccountSafeService.class);
    }

    /**
     * On success the body's data goes to onSuccess, and it may be null if the server omits it. A
     * business refusal, an HTTP error and a network failure all end in the same onFail().
     */
    @Override
    public void getAccountInfo(Context mContext, final OnAccountSafeInfoListener onAccountSafeInfoListener) {
        Call<AccountSafeInfoEntity> call = accountSafeService.getLoginInfo(PreferencesUtils.getAccount(mContext));
        call.enqueue(new Callback<AccountSafeInfoEntity>() {
            @Override
            public void onResponse(Call<AccountSafeInfoEntity> call, Response<AccountSafeInfoEntity> response) {
                // isSuccessful covers only the HTTP status; the body's success flag is a separate,
                // server-side verdict.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        onAccountSafeInfoListener.onSuccess(response.body().getData());
                    } else {
                        // 该监听没有带消息的失败回调
                        onAccountSafeInfoListener.onFail();
                    }
                } else {
                    onAccountSafeInfoListener.onFail();
                }
            }

            @Override
            public void onFailure(Call<AccountSafeInfoEntity> call, Throwable t) {
                onAccountSafeInfoListener.onFail();
            }
        });
    }

    /**
     * Builds the same request shape as sendVerificationCode and differs only in the service
     * method; both include DEVICE_TYPE.
     */
    @Override
    public void getVerificationCode(Context mContext, String mobile, OnCommonListener onCommonListener) {
        // 绑定手机时发送验证码
        enqueue(accountSafeService.getVerificationCode(mobile, DEVICE_TYPE, PreferencesUtils.getAccount(mContext)), onCommonListener);
    }

    @Override
    public void sendVerificationCode(Context mContext, String phone, OnCommonListener onCommonListener) {
        // 忘记密码时发送验证码
        enqueue(accountSafeService.sendVerificationCode(phone, DEVICE_TYPE, PreferencesUtils.getAccount(mContext)), onCommonListener);
    }

    /**
     * 校验通过时按 (userCode, orgCode) 的顺序回调，与 MobileBindingPresenter 的使用一致
     */
    @Override
    public void checkVerificationCode(Context mContext, String mobile, String verificationCode, final OnResetPswUserMsgListener onResetPswUserMsgListener) {
        Call<ResetPswUserMsgEntity> call = accountSafeService.checkVerificationCode(mobile, verificationCode, PreferencesUtils.getAccount(mContext));
        call.enqueue(new Callback<ResetPswUserMsgEntity>() {
            @Override
            public void onResponse(Call<ResetPswUserMsgEntity> call, Response<ResetPswUserMsgEntity> response) {
                // On a business refusal the server's bizMsg is forwarded, so the screen can show
                // why the code was rejected; HTTP and network errors give onFail() with no
                // message.
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        onResetPswUserMsgListener.onSuccess(response.body().getData().getUserCode(), response.body().getData().getOrgCode());
                    } else {
                        onResetPswUserMsgListener.onFail(response.body().getBizMsg());
                    }
                } else {
                    onResetPswUserMsgListener.onFail();
                }
            }

            @Override
            public void onFailure(Call<ResetPswUserMsgEntity> call, Throwable t) {
                onResetPswUserMsgListener.onFail();
            }
        });
    }

    /**
     * 调用方（ResetPswPresenter）实际传入的是 userCode、orgCode、新密码
     */
    @Override
    public void resetPsw(Context mContext, String userCode, String orgCode, String password, OnCommonListener onCommonListener) {
        // Sends DEVICE_TYPE and RESET_TYPE_MOBILE together with a userCode and orgCode pair of the
        // same kind that checkVerificationCode hands its listener on success.
        enqueue(accountSafeService.resetPassword(userCode, orgCode, password, DEVICE_TYPE, RESET_TYPE_MOBILE, PreferencesUtils.getAccount(mContext)), onCommonListener);
    }

    /**
     * The only outcome is the body's success flag as mapped by enqueue; no data is read back.
     */
    @Override
    public void checkPassword(Context mContext, String currentPsw, OnCommonListener onCommonListener) {
        enqueue(accountSafeService.checkPassword(currentPsw, PreferencesUtils.getAccount(mContext)), onCommonListener);
    }

    /**
     * No phone number is sent; the account alone identifies which binding to drop.
     */
    @Override
    public void unBundlingPhone(Context mContext, OnCommonListener onCommonListener) {
        enqueue(accountSafeService.unBundlingPhone(PreferencesUtils.getAccount(mContext)), onCommonListener);
    }

    /**
     * Phone and code travel together in one request, without DEVICE_TYPE.
     */
    @Override
    public void bindingMobile(Context mContext, String phone, String verificationCode, OnCommonListener onCommonListener) {
        enqueue(accountSafeService.bindingMobile(phone, verificationCode, PreferencesUtils.getAccount(mContext)), onCommonListener);
    }

    /**
     * Of the mail methods, bindingMail and sendMail send DEVICE_TYPE, while checkMail and
     * unBundlingMail do not.
     */
    @Override
    public void bindingMail(Context mContext, String checkName, OnCommonListener onCommonListener) {
        enqueue(accountSafeService.bindingMail(checkName, DEVICE_TYPE, PreferencesUtils.getAccount(mContext)), onCommonListener);
    }

    @Override
    public void checkMail(Context mContext, String checkName, OnCommonListener onCommonListener) {
        enqueue(accountSafeService.checkMail(checkName, PreferencesUtils.getAccount(mContext)), onCommonListener);
    }

    @Override
    public void sendMail(Context mContext, String checkName, OnCommonListener onCommonListener) {
        enqueue(accountSafeService.sendMail(checkName, DEVICE_TYPE, PreferencesUtils.getAccount(mContext)), onCommonListener);
    }

    @Override
    public void unBundlingMail(Context mContext, OnCommonListener onCommonListener) {
        enqueue(accountSafeService.unBundlingMail(PreferencesUtils.getAccount(mContext)), onCommonListener);
    }

    /**
     * Only a pass or a refusal comes back; the server decides which of the two an existing number
     * produces.
     */
    @Override
    public void checkIsPhoneNumExist(Context mContext, String newPhoneNum, OnCommonListener onCommonListener) {
        enqueue(accountSafeService.checkPhoneNumIsExist(newPhoneNum, PreferencesUtils.getAccount(mContext)), onCommonListener);
    }

    /**
     * 通用结果处理：success 为 true 回调 onSuccess()，否则 onFail(bizMsg)；HTTP 错误或网络失败回调 onFail()
     */
    private void enqueue(Call<CommonEntity> call, final OnCommonListener listener) {
        // listener is final so the anonymous Callback can capture it. Each call gets its own
        // Callback instance, so concurrent requests share no callback state.
        call.enqueue(new Callback<CommonEntity>() {
            @Override
            public void onResponse(Call<CommonEntity> call, Response<CommonEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listener.onSuccess();
                    } else {
                        // getBizMsg is the server's message for the refusal and may be null or
                        // empty; listeners receive it unchanged.
                        listener.onFail(response.body().getBizMsg());
                    }
                } else {
                    listener.onFail();
                }
            }

            // Retrofit calls onFailure for network errors and for exceptions while building the
            // request or converting the body; all of these give the no-message onFail().
            @Override
            public void onFailure(Call<CommonEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }
}
