/*
 * Login callback passing the user and an integer role, or failure with optional message.
 */
package com.pribetia.teachermobile.biz.retrofit.listener;

import com.pribetia.teachermobile.bean.User;

public interface OnLoginListener {
    void loginSuccess(User user, int userRole);

    void loginFailed();

    void loginFailed(String msg);
}
