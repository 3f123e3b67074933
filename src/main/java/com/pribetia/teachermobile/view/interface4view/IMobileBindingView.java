/*
 * Declares callbacks for the steps of phone and mail binding. Code verification yields userCode
 * and orgCode strings. There are also phone-existence results and two failure overloads.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IMobileBindingView{
    void checkVerificationCodeSuccess(String userCode, String orgCode);
    void onSuccess();
    void onBindingSuccess();
    void phoneNumNotExist(String msg);
    void phoneNumIsExist();
    void onFail();
    void onFail(String errorMsg);
    void sendMailSuccess();

    void onBindingMailSuccess();
    void checkMailSuccess();
}
