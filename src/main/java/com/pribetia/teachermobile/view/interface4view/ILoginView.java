/*
 * Declares getters that return the entered user name and password. It also declares callbacks for
 * button state, loading, saving credentials, moving on with a User and a cookie string, and
 * errors.
 */
package com.pribetia.teachermobile.view.interface4view;

import android.content.Context;

import com.pribetia.teachermobile.bean.User;

public interface ILoginView{
    String getUserName();
    String getPassword();
    void setAccountMsg();
    void setBtnClickable(boolean isClickable);
    void showLoading();
    void hideLoading();
    void savetoSP(Context context, String acc, String pwd);
    void toMainActivity(User user, String cookie);
    void showFailedError();
    void showToast(String tip);
}
