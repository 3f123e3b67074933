/*
 * Declares callbacks for user info, loading and offline bars, test and document-type info, point
 * and level data, and to-do counts. Failures are reported through two onFail overloads and a
 * separate count-failure hook.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.retrofit.PointsEntity;

public interface IIndexView{
    void setUserInfo();//上部分个人信息
    void onFail();
    void onFail(String tip);
    void setHeight();
    void onGetNumFail();
    void hideNum(int courseNum, int homeworkNum, int questionNum);
    void setTestInfo(String tip);
    void setDocType(int docType, String tip);
    void showLoadingBar();
    void hideLoadingBar();
    void showOfflineBar();
    void hideOfflineBar();
    /**
     * Takes the same three int counts as hideNum, in the same order: course, homework, question.
     * Because all three are int, a swapped order still compiles.
     */
    void updataWaitingTodoNum(int courseNum, int homeworkNum, int questionNum);
    void setPointAndLevel(PointsEntity.Data data);
}
