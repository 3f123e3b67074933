/*
 * Declares callbacks that receive course detail, a test-info tip, and an int document type with a
 * tip, plus a failure hook.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.CourseInfoDetailEntity;

public interface IPublishedCourseDetailView{
    void setCourseInfo(CourseInfoDetailEntity courseInfoDetailEntity);
    void setTestInfo(String tip);
    void setDocType(int docType, String tip);
    void onFail();
}
