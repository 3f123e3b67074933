/*
 * Declares separate success callbacks for the password check and for unbinding, plus two failure
 * overloads.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IChangePhoneNumEnterPswView{
    void checkPswSuccess();//密码核对成功
    void unBundlingSuccess();//解绑成功
    void onFail();//失败，弹提示框
    void onFail(String errorMsg);
}
