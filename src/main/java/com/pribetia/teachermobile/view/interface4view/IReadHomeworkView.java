package com.pribetia.teachermobile.view.interface4view;

/**
 * Parameter order matches IHomeworkStatisticsView.reloadHomework; keep the two in step.
 */
public interface IReadHomeworkView{
    void reloadHomework(String className, int classId, String startTime, int totalStudentCount);
}
