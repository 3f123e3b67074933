/*
 * Declares callbacks that reset the bottom tabs and select one tab by int index.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IMainView{
    void resetBottomTab();
    void setBottomTabSelect(int index);
}
