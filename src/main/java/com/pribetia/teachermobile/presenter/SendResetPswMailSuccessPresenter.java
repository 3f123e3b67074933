/*
 * Sends a password-reset mail through AccountSafeBiz and reports the outcome to the view:
 * sendMailSuccess on success, and onFail with or without an error message, depending on which
 * failure callback the business layer calls.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.AccountSafeBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IAccountSafeBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;
import com.pribetia.teachermobile.view.interface4view.ISendResetPswMailSuccessView;

public class SendResetPswMailSuccessPresenter {
    private IAccountSafeBiz iAccountSafeBiz;
    private ISendResetPswMailSuccessView iSendResetPswMailSuccessView;

    public SendResetPswMailSuccessPresenter(ISendResetPswMailSuccessView iSendResetPswMailSuccessView) {
        this.iSendResetPswMailSuccessView = iSendResetPswMailSuccessView;
        iAccountSafeBiz = new AccountSafeBiz();
    }

    public void sendMail(Context ctx, String mail) {
        // No loading view is shown here, and the context and address pass through unchanged; the
        // three callbacks map one-to-one onto view methods.
        iAccountSafeBiz.sendMail(ctx, mail, new OnCommonListener() {

            @Override
            public void onSuccess() {
                iSendResetPswMailSuccessView.sendMailSuccess();
            }

            @Override
            public void onFail() {
                iSendResetPswMailSuccessView.onFail();
            }

            @Override
            public void onFail(String errorMsg) {
                iSendResetPswMailSuccessView.onFail(errorMsg);
            }
        });
    }
}
