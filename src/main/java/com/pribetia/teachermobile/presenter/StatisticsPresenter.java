/*
 * Loads statistics pickers for a view through two lookups: getTermList fetches the terms for an
 * organisation code, and getClassList fetches classes for a chosen study year and term. Each call
 * shows the loading bar first and hides it only after the view has received the list or the
 * failure, so the bar stays up until the callback runs.
 */
package com.pribetia.teachermobile.presenter;

import android.content.Context;

import com.pribetia.teachermobile.bean.StatisticsClassInfoEntity;
import com.pribetia.teachermobile.bean.StatisticsTermInfoEntity;
import com.pribetia.teachermobile.biz.retrofit.bizImpl.StatisticsBiz;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IStatisticsBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;
import com.pribetia.teachermobile.view.interface4view.IStatisticsView;

import java.util.ArrayList;

public class StatisticsPresenter {

    private IStatisticsView iStatisticsView;
    private IStatisticsBiz iStatisticsBiz;

    public StatisticsPresenter(IStatisticsView iStatisticsView) {
        this.iStatisticsView = iStatisticsView;
        iStatisticsBiz = new StatisticsBiz();
    }

    public void getTermList(Context context, String orgCode) {
        iStatisticsView.showLoadingBar();
        iStatisticsBiz.getTermList(context, orgCode, new OnHomeworkListListener<ArrayList<StatisticsTermInfoEntity>>() {
            @Override
            public void onSuccess(ArrayList<StatisticsTermInfoEntity> termList) {
                // The list is handed over before hideLoadingBar, so the view fills its data while
                // the bar is still showing.
                iStatisticsView.setTermList(termList);
                iStatisticsView.hideLoadingBar();
            }

            @Override
            public void onFail() {
                iStatisticsView.onFail();
                iStatisticsView.hideLoadingBar();
            }
        });
    }

    public void getClassList(Context context, String studyyearCode, String termCode) {
        iStatisticsView.showLoadingBar();
        // Follows the same flow as getTermList, but is keyed by the study year and term codes
        // rather than the organisation code; failures carry no message, so the view only gets
        // onFail.
        iStatisticsBiz.getClassList(context, studyyearCode, termCode, new OnHomeworkListListener<ArrayList<StatisticsClassInfoEntity>>() {
            @Override
            public void onSuccess(ArrayList<StatisticsClassInfoEntity> classList) {
                iStatisticsView.setClassList(classList);
                iStatisticsView.hideLoadingBar();
            }

            @Override
            public void onFail() {
                iStatisticsView.onFail();
                iStatisticsView.hideLoadingBar();
            }
        });
    }

}
