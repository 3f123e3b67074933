/*
 * Declares loading-bar hooks, a success callback and a failure callback, with a second failure
 * overload that carries an error message.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IChangePasswordView{
    void showLoadingBar();//显示网络加载进度
    void hideLoadingBar();//隐藏网络加载进度
    void onSuccess();//成功设置密码，强制退出该账号
    void onFail();//失败，弹提示框
    void onFail(String errorMsg);
}
