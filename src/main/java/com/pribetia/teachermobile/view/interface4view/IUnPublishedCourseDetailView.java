/*
 * Declares callbacks for course detail, test info and int document type, and a list of
 * resource-type strings. There are two check steps, lesson and lesson-complete, and each has a
 * success hook and a failure hook that carries a message. It also has a general failure hook.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.CourseInfoDetailEntity;

import java.util.ArrayList;

public interface IUnPublishedCourseDetailView{
    void setCourseInfo(CourseInfoDetailEntity courseInfoDetailEntity);
    void checkLessonSuccess();
    void checkLessonFail(String s);
    void onFail();
    void checkLessonCompleteSuccess();
    void setTestInfo(String tip);
    void checkLessonCompleteFail(String message);
    void setDocType(int docType, String s);
    void setResType(ArrayList<String> resType);
}
