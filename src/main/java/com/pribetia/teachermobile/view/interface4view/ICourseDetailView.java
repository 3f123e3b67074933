/*
 * Declares four callbacks without arguments for showing, hiding, titling and leaving a detail
 * page.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface ICourseDetailView{
    void showCourseDetail();
    void hideCourseDetail();
    void setTitle();
    void backPage();
}
