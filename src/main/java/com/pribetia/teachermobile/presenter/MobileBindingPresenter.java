/*
 * Connects an account-security view to the business layer for phone and mail binding, verification
 * codes, and password-reset checks. Each method passes its inputs to the matching business call
 * and maps the listener's outcomes onto view callbacks. No Handler is used, so the view is called
 * on whatever thread the listener fires. Most methods send failures to the shared onFail overloads
 * and success to a method-specific callback, but some share callbacks, so the view must track
 * which request it issued.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.AccountSafeBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IAccountSafeBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnResetPswUserMsgListener;
import com.pribetia.teachermobile.view.interface4view.IMobileBindingView;

public class MobileBindingPresenter {

    private IMobileBindingView iMobileBindingView;
    private IAccountSafeBiz iAccountSafeBiz;

    public MobileBindingPresenter(IMobileBindingView iMobileBindingView) {
        this.iMobileBindingView = iMobileBindingView;
        iAccountSafeBiz = new AccountSafeBiz();
    }

    /**
     * 获取验证码
     */
    public void getVerificationCode(Context context, String phoneNum) {
        iAccountSafeBiz.getVerificationCode(context, phoneNum, new OnCommonListener() {
            @Override
            public void onSuccess() {
                // This is the same onSuccess that sendVerificationCode uses, so the view cannot
                // tell the two requests apart from the callback alone.
                iMobileBindingView.onSuccess();
            }

            @Override
            public void onFail() {
                iMobileBindingView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iMobileBindingView.onFail(msg);
            }
        });

    }

    /**
     * 手机绑定
     */
    public void bindingMobile(Context context, String phoneNUm, String verificationCode) {
        // Success goes to onBindingSuccess rather than the shared onSuccess, so it is
        // distinguishable from a code being sent.
        iAccountSafeBiz.bindingMobile(context, phoneNUm, verificationCode, new OnCommonListener() {
            @Override
            public void onSuccess() {
                iMobileBindingView.onBindingSuccess();
            }

            @Override
            public void onFail() {
                iMobileBindingView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iMobileBindingView.onFail(msg);
            }
        });
    }

    /**
     * 邮箱绑定
     */
    public void bindingMail(Context context, String mailNum) {
        iAccountSafeBiz.bindingMail(context, mailNum, new OnCommonListener() {
            @Override
            public void onSuccess() {
                iMobileBindingView.onBindingMailSuccess();
            }

            @Override
            public void onFail() {
                iMobileBindingView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iMobileBindingView.onFail(msg);
            }
        });

    }


    /**
     * 校验手机号存在性
     */
    public void checkIsPhoneNumExist(Context context, String phoneNum) {
        // The outcomes are read differently here than in the other methods. Success means the
        // number exists, and a failure carrying a message is reported as the number not existing,
        // with that message passed along.
        iAccountSafeBiz.checkIsPhoneNumExist(context, phoneNum, new OnCommonListener() {
            @Override
            public void onSuccess() {
                iMobileBindingView.phoneNumIsExist();
            }

            @Override
            public void onFail() {
                // A failure without a message still goes to the generic onFail, not to
                // phoneNumNotExist, so the view cannot assume every failure means the number is
                // absent.
                iMobileBindingView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iMobileBindingView.phoneNumNotExist(msg);
            }
        });
    }


    /**
     * ===========重置密码==============
     */

    /**
     * 发送验证码
     */
    public void sendVerificationCode(Context context, String phoneNum) {
        iAccountSafeBiz.sendVerificationCode(context, phoneNum, new OnCommonListener() {
            @Override
            public void onSuccess() {
                iMobileBindingView.onSuccess();
            }

            @Override
            public void onFail() {
                iMobileBindingView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iMobileBindingView.onFail(msg);
            }
        });
    }


    //校验验证码
    public void checkVerificationCode(Context context, String phoneNum, String captcha) {
        // This listener's success carries a user code and an organisation code, which are handed
        // unchanged to the view.
        iAccountSafeBiz.checkVerificationCode(context, phoneNum, captcha, new OnResetPswUserMsgListener() {
            @Override
            public void onSuccess(String userCode, String orgCode) {
                iMobileBindingView.checkVerificationCodeSuccess(userCode, orgCode);

            }

            @Override
            public void onFail() {
                iMobileBindingView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iMobileBindingView.onFail(msg);
            }
        });
    }

    /**
     * checkMail and sendMail each have their own success callback, unlike the two
     * verification-code senders, which share onSuccess.
     */
    public void checkMail(Context context, String loginMail) {
        iAccountSafeBiz.checkMail(context, loginMail, new OnCommonListener() {
            @Override
            public void onSuccess() {
                iMobileBindingView.checkMailSuccess();
            }

            @Override
            public void onFail() {
                iMobileBindingView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iMobileBindingView.onFail(msg);
            }
        });
    }

    public void sendMail(Context context, String loginMail) {
        iAccountSafeBiz.sendMail(context, loginMail, new OnCommonListener() {
            @Override
            public void onSuccess() { iMobileBindingView.sendMailSuccess();
            }

            @Override
            public void onFail() {
                iMobileBindingView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iMobileBindingView.onFail(msg);
            }
        });
    }
}
