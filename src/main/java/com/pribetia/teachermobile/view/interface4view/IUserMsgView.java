/*
 * Declares two callbacks without arguments: one shows the user's own info and one shows an error.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IUserMsgView{
    void showMyInfo();
    void showError();
}
