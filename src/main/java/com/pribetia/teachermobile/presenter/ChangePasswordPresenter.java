/*
 * Submits a password change and keeps the loading bar visible for the whole request. The bar is
 * shown before the call and hidden in each of the three callbacks, after the view has been told
 * the outcome.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.UserSettingBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IUserSettingBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;
import com.pribetia.teachermobile.view.interface4view.IChangePasswordView;

public class ChangePasswordPresenter {
    private IChangePasswordView iChangePasswordView;
    private IUserSettingBiz iUserSettingBiz;

    public ChangePasswordPresenter(IChangePasswordView iChangePasswordView) {
        this.iChangePasswordView = iChangePasswordView;
        iUserSettingBiz = new UserSettingBiz();
    }

    /**
     * Neither password is validated here; both are passed to the business layer exactly as given.
     */
    public void changePassword(Context context, String oldPassword, String newPassword) {
        iChangePasswordView.showLoadingBar();
        iUserSettingBiz.changePassword(context, oldPassword, newPassword, new OnCommonListener() {
            @Override
            public void onSuccess() {
                iChangePasswordView.onSuccess();
                iChangePasswordView.hideLoadingBar();
            }

            @Override
            public void onFail() {
                iChangePasswordView.onFail();
                iChangePasswordView.hideLoadingBar();
            }

            @Override
            public void onFail(String result) {
                // This variant carries the result text to the view's onFail(String), while the
                // no-argument variant reports failure without any text.
                iChangePasswordView.onFail(result);
                iChangePasswordView.hideLoadingBar();
            }

        });
    }
}
