/*
 * Declares one callback with the same signature as reloadHomework in IHomeworkStatisticsView.
 */
package com.pribetia.teachermobile.view.interface4view;

public interface IReadHomeworkView{
    void reloadHomework(String teachingClassCode, int publishId, String className, int position);
}
