package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.bean.User;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.LoginBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.ILoginBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnLoginListener;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.view.interface4view.IResetPasswordSuccessView;

/**
 * <pre>
 *     desc   : 重置密码成功页逻辑层
 * </pre>
 */

public class ResetPasswordSuccessPresenter {

    private IResetPasswordSuccessView iResetPasswordSuccessView;
    private ILoginBiz iLoginBiz;

    public ResetPasswordSuccessPresenter(IResetPasswordSuccessView iResetPasswordSuccessView) {
        this.iResetPasswordSuccessView = iResetPasswordSuccessView;
        iLoginBiz = new LoginBiz();
    }

    public void login(Context context){
        // Logs in again with the account, password and area-account flag read from preferences, so
        // those must already hold the current credentials. The user and userRole from a successful
        // login are not passed on.
        iLoginBiz.login(context, PreferencesUtils.getAccount(context), PreferencesUtils.getPassword(context), PreferencesUtils.getIsAreaAccount(context), new OnLoginListener() {
            @Override
            public void loginSuccess(User user, int userRole) {
                iResetPasswordSuccessView.loginSuccess();
            }

            @Override
            public void loginFailed() {
                iResetPasswordSuccessView.onFail();
            }

            @Override
            public void loginFailed(String msg) {
                iResetPasswordSuccessView.onFail(msg);
            }
        });
    }

}
