package com.pribetia.teachermobile.view.interface4view;

/**
 * Parameter order matches IReadHomeworkView.reloadHomework; keep the two in step.
 */
public interface IHomeworkStatisticsView{
    void reloadHomework(String galassName, int classId, String startTime, int totalStudentCount);
}
