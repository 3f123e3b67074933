/*
 * Declares the lookups behind statistics filters: terms for a subject, classes for a term and
 * subject, and grades with subjects. Each reports only through its listener; the term and class
 * lists use OnHomeworkListListener with typed ArrayLists, while getGradeAndSubject takes a raw
 * OnCommonListListener.
 */
package com.pribetia.teachermobile.biz.retrofit.interface4biz;

import android.content.Context;

import com.pribetia.teachermobile.bean.StatisticsClassInfoEntity;
import com.pribetia.teachermobile.bean.StatisticsTermInfoEntity;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;

import java.util.ArrayList;

/**
 * getGradeAndSubject takes subjectId before termId, the reverse of the order in getClassList.
 */
public interface IStatisticsBiz {
    /**
     * 获取学期列表
     *
     * @param mrgHomeworkListListener
     */
    void getTermList(Context mContext, String subjectId, OnHomeworkListListener<ArrayList<StatisticsTermInfoEntity>> mrgHomeworkListListener);

    /**
     * 获取班级列表
     *
     * @param termId
     * @param subjectId
     * @param onHomeworkListListener
     */
    void getClassList(Context mContext, String termId, String subjectId, OnHomeworkListListener<ArrayList<StatisticsClassInfoEntity>> onHomeworkListListener);

    /**
     * 获取学科列表
     *
     * @param subjectId
     * @param termId
     * @param onCommonRetrofitListener
     */
    void getGradeAndSubject(Context mContext, String subjectId, String termId, OnCommonListListener onCommonRetrofitListener);
}
