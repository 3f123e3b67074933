/*
 * Declares a success callback that receives IndexStatisticsEntity.DataBean items and two failure
 * overloads. A grade-selection callback carries subject and grade codes and names, plus a
 * position.
 */
package com.pribetia.teachermobile.view.interface4view;

import com.pribetia.teachermobile.bean.retrofit.IndexStatisticsEntity;

import java.util.List;

public interface IIndexStatisticsView{
    void onFail();
    void onFail(String errorMsg);
    void onSuccess(List<IndexStatisticsEntity.DataBean> mTermInfoList);
    void selectGrade(String subjectCode, String subjectName, String gradeCode, String gradeName, int position);

}
