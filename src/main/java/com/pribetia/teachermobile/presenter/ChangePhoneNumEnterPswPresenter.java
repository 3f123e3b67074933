/*
 * Backs the password step before a bound phone number or mail address is changed. checkPassword
 * verifies the entered password, and unBundlingPhone and unBundlingMail detach the phone or mail.
 * All three calls go through one AccountSafeBiz and report to the same view. Both unbinding calls
 * end in the same unBundlingSuccess, so the view must track which one it started. The presenter
 * does not itself require checkPassword to succeed before unbinding; that order is left to the
 * view.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.AccountSafeBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IAccountSafeBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;
import com.pribetia.teachermobile.view.interface4view.IChangePhoneNumEnterPswView;

public class ChangePhoneNumEnterPswPresenter {
    private IAccountSafeBiz iAccountSafeBiz;
    private IChangePhoneNumEnterPswView iChangePhoneNumEnterPswView;

    public ChangePhoneNumEnterPswPresenter(IChangePhoneNumEnterPswView iChangePhoneNumEnterPswView) {
        this.iChangePhoneNumEnterPswView = iChangePhoneNumEnterPswView;
        this.iAccountSafeBiz = new AccountSafeBiz();
    }

    /**
     * The password is forwarded as given. Success comes back as checkPswSuccess with no data, and
     * each failure variant maps to the matching onFail overload.
     */
    public void checkPassword(Context context, String password) {
        iAccountSafeBiz.checkPassword(context, password, new OnCommonListener() {
            @Override
            public void onSuccess() {
                iChangePhoneNumEnterPswView.checkPswSuccess();
            }

            @Override
            public void onFail() {
                iChangePhoneNumEnterPswView.onFail();
            }

            @Override
            public void onFail(String result) {
                iChangePhoneNumEnterPswView.onFail(result);
            }

        });
    }

    /**
     * Only the context is passed, so the business layer decides which phone binding is removed.
     */
    public void unBundlingPhone(Context context) {
        iAccountSafeBiz.unBundlingPhone(context, new OnCommonListener() {
            @Override
            public void onSuccess() {
                iChangePhoneNumEnterPswView.unBundlingSuccess();
            }

            @Override
            public void onFail() {
                iChangePhoneNumEnterPswView.onFail();
            }

            @Override
            public void onFail(String result) {
                iChangePhoneNumEnterPswView.onFail(result);
            }

        });
    }

    /**
     * Mirrors unBundlingPhone but calls the mail variant. From the callback alone, the view cannot
     * tell the two successes apart.
     */
    public void unBundlingMail(Context context) {
        iAccountSafeBiz.unBundlingMail(context, new OnCommonListener() {
            @Override
            public void onSuccess() {
                iChangePhoneNumEnterPswView.unBundlingSuccess();
            }

            @Override
            public void onFail() {
                iChangePhoneNumEnterPswView.onFail();
            }

            @Override
            public void onFail(String result) {
                iChangePhoneNumEnterPswView.onFail(result);
            }

        });
    }
}
