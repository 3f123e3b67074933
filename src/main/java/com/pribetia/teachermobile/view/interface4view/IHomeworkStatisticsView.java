/*
 * Declares one callback that takes a class code, a publish id, a class name and a position.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IHomeworkStatisticsView{
    void reloadHomework(String teachingClassCode, int publishId, String className, int position);
}
