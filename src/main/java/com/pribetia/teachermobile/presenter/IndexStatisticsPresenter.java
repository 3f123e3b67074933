/*
 * Requests the subjects for a grade and term through IStatisticsBiz and hands the result, or a
 * failure with or without a message, to IIndexStatisticsView.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.biz.retrofit.bizImpl.StatisticsBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IStatisticsBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListListener;
import com.pribetia.teachermobile.view.interface4view.IIndexStatisticsView;

import java.util.List;

/**
 * 首页统计获取年级和科目
 */
public class IndexStatisticsPresenter {
    private IStatisticsBiz iStatisticsBiz;
    private IIndexStatisticsView iIndexStatisticsView;

    public IndexStatisticsPresenter(IIndexStatisticsView iIndexStatisticsView) {
        iStatisticsBiz = new StatisticsBiz();
        this.iIndexStatisticsView = iIndexStatisticsView;
    }

    public void getSubjectList(Context context, String gradeCode, String termCode) {
        iStatisticsBiz.getGradeAndSubject(context, gradeCode, termCode, new OnCommonListListener() {
            @Override
            public void onSuccess(Object data) {
                // data arrives as Object and is cast to a raw List, so its element type is not
                // checked here; a value that is not a List throws ClassCastException.
                iIndexStatisticsView.onSuccess((List) data);
            }

            @Override
            public void onFail() {
                iIndexStatisticsView.onFail();
            }

            @Override
            public void onFail(String msg) {
                iIndexStatisticsView.onFail(msg);
            }
        });
    }
}
