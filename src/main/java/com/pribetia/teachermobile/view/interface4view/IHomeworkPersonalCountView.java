package com.pribetia.teachermobile.view.interface4view;

/**
 * A single callback that passes both the class name and its row position.
 */
public interface IHomeworkPersonalCountView{
    void setClass(String className, int position);
}
