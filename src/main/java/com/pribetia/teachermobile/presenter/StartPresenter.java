/*
 * Drives the start screen: login replays the credentials saved in PreferencesUtils through
 * LoginBiz and either opens the main activity or shows a toast, while isFlagState reports a flag
 * read from the same login layer. The presenter keeps no state of its own beyond the view and the
 * LoginBiz it creates.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.bean.User;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.LoginBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.ILoginBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnLoginListener;
import com.pribetia.teachermobile.common.PreferencesUtils;
import com.pribetia.teachermobile.view.interface4view.IStartView;

public class StartPresenter {
    private final IStartView StartView;
    private ILoginBiz loginBiz;

    public StartPresenter(IStartView StartView) {
        this.StartView = StartView;
        loginBiz = new LoginBiz();

    }

    /**
     * Logs in with the account, password and area flag stored in preferences; success always opens
     * the main screen, whatever userRole is.
     */
    public void login(Context ctx) {
        loginBiz.login(ctx, PreferencesUtils.getAccount(ctx), PreferencesUtils.getPassword(ctx),PreferencesUtils.getIsAreaAccount(ctx),
                new OnLoginListener() {
                    @Override
                    public void loginSuccess(User user, int userRole) {
                        StartView.toMainActivity();
                    }

                    @Override
                    public void loginFailed() {
                        // A failure without a message falls back to a fixed toast text, while a
                        // failure with one shows the given message as is.
                        StartView.showToast("登录失败");
                    }

                    @Override
                    public void loginFailed(String errorMessage) {
                        StartView.showToast(errorMessage);
                    }
                }
        );
    }

    public boolean isFlagState(Context ctx) {

        // Only a flag equal to 1 counts as set; 0 or any other value gives false.
        Integer flag =  loginBiz.getFlag(ctx);
        return flag ==1;
    }
}
