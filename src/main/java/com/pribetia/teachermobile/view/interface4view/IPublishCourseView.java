/*
 * Declares callbacks for a time-setting dialog, which takes a type and a position, and for
 * fetching or setting the class list. It also covers publish results, loading bars and failures,
 * and both onFail and publishFail come in no-argument and string overloads.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.retrofit.CourseClassListInfoEntity;

import java.util.ArrayList;

public interface IPublishCourseView{
    void showTimeSettingDialog(int type, int position);
    void getClassList();
    void setClassList(ArrayList<CourseClassListInfoEntity> classInfoList);
    void publishSuccess();
    void onFail();
    void onFail(String msg);
    void publishFail(String tip);
    void publishFail();
    void showLoadingBar();
    void hideLoadingBar();
    /**
     * Carries the homework id as a String, whereas other views pass their ids as int.
     */
    void publishHomeworkSuccess(String homeworkId);
}
