package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.listener.OnAccountSafeInfoListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnResetPswUserMsgListener;

/**
 * Account security requests: binding and unbinding phone and mail, verification codes, and
 * password check and reset. Every method returns void, so each outcome reaches the caller only
 * through the listener passed in. checkVerificationCode alone reports through
 * OnResetPswUserMsgListener; the rest share OnCommonListener. resetPsw takes the userCode and
 * orgCode from the verification check and the new password. Adding a method here forces every
 * implementing class to add it too.
 */
public interface IAccountSafeBiz {
    /**
     * 获取账号安全界面信息
     *
     * @param onAccountSafeInfoListener
     */
    void getAccountInfo(Context mContext, OnAccountSafeInfoListener onAccountSafeInfoListener);

    /**
     * 获取手机验证码
     *
     * @param mobile
     * @param onCommonListener
     */
    void getVerificationCode(Context mContext, String mobile, OnCommonListener onCommonListener);

    /**
     * 发送手机验证码
     *
     * @param phone
     * @param onCommonListener
     */
    void sendVerificationCode(Context mContext, String phone, OnCommonListener onCommonListener);

    /**
     * 检测修改密码时的正确性，验证手机，下一步
     *
     * @param mobile
     * @param verificationCode
     * @param onResetPswUserMsgListener
     */
    void checkVerificationCode(Context mContext, String mobile, String verificationCode, OnResetPswUserMsgListener onResetPswUserMsgListener);

    /**
     * 重置密码的接口
     * 忘记密码中修改密码,验证手机号已存在
     *
     * @param userCode
     * @param orgCode
     * @param password
     * @param onCommonListener
     */
    void resetPsw(Context mContext, String userCode, String orgCode, String password, OnCommonListener onCommonListener);

    /**
     * 校验密码
     *
     * @param currentPsw
     * @param onCommonListener
     */
    void checkPassword(Context mContext, String currentPsw, OnCommonListener onCommonListener);

    /**
     * 解绑手机号
     *
     * @param onCommonListener
     */
    void unBundlingPhone(Context mContext, OnCommonListener onCommonListener);


    /**
     * 绑定手机号
     *
     * @param verificationCode
     * @param onCommonListener
     */
    void bindingMobile(Context mContext, String phone, String verificationCode, OnCommonListener onCommonListener);


    /**
     * 绑定邮箱号
     *
     * @param checkName
     * @param onCommonListener
     */
    void bindingMail(Context mContext, String checkName, OnCommonListener onCommonListener);

    /**
     * 校验邮箱
     *
     * @param checkName
     * @param onCommonListener
     */
    void checkMail(Context mContext,String checkName, OnCommonListener onCommonListener);

    /**
     * 邮箱发送
     *
     * @param checkName
     * @param onCommonListener
     */
    void sendMail(Context mContext,String checkName, OnCommonListener onCommonListener);

    /**
     * 解绑邮箱号
     *
     * @param mContext
     * @param onCommonListener
     */
    void unBundlingMail(Context mContext, OnCommonListener onCommonListener);


    /**
     * 验证手机号是否存在
     */
    void checkIsPhoneNumExist(Context mContext,String newPhoneNum, OnCommonListener onCommonListener);


}
