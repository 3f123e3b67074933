/*
 * Declares a callback that moves to the main activity and one that shows a string as a toast.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IStartView{
    void toMainActivity();
    void showToast(String s);
}
