/*
 * Sends a password reset for a user in an organisation and reports the outcome to the
 * reset-password view. resetPassword passes the user code, organisation code and new password to
 * the account-safety biz unchanged and maps its three callbacks one to one onto the view.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.AccountSafeBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IAccountSafeBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;
import com.pribetia.teachermobile.view.interface4view.IResetPasswordView;

/**
 * <pre>
 *     desc   : 重置密码的界面逻辑类
 * </pre>
 */

public class ResetPswPresenter {

    private IResetPasswordView iResetPasswordView;
    private IAccountSafeBiz iAccountSafeBiz = new AccountSafeBiz();

    public ResetPswPresenter(IResetPasswordView iResetPasswordView) {
        this.iResetPasswordView = iResetPasswordView;
    }

    public void resetPassword(Context context, String userCode, String orgCode, String password){
        iAccountSafeBiz.resetPsw(context, userCode, orgCode, password, new OnCommonListener() {
            @Override
            public void onSuccess() {
                iResetPasswordView.onResetSuccess();
            }

            @Override
            public void onFail() {
                iResetPasswordView.onFail();
            }

            @Override
            public void onFail(String msg) {
                // A failure that carries a message reaches onFail(msg), keeping the text the biz
                // supplies.
                iResetPasswordView.onFail(msg);
            }
        });
    }

}
