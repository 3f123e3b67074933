/*
 * Declares a login-success callback and two failure overloads, one of which carries an error
 * message.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IResetPasswordSuccessView{
    void loginSuccess();
    void onFail();
    void onFail(String errorMsg);
}
