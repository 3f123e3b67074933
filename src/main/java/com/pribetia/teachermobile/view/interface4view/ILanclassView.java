/*
 * Declares only two failure callbacks: one without arguments and one that carries a tip string.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface ILanclassView{
    void onFail();
    void onFail(String tip);
}
