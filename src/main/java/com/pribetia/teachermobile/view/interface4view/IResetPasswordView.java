/*
 * Declares a reset-success callback and two failure overloads, one of which carries an error
 * message.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IResetPasswordView{
    void onResetSuccess();
    void onFail();
    void onFail(String errorMsg);
}
