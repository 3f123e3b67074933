/*
 * Declares a mail-sent success callback and two failure overloads, one of which carries an error
 * message.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface ISendResetPswMailSuccessView{
    void sendMailSuccess();
    void onFail();
    void onFail(String errorMsg);
}
