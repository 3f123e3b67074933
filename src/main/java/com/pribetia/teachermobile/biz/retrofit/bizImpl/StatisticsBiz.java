/*
 * Fetches teaching statistics for the logged-in teacher: the terms of a study year, the teaching
 * classes of a term, and grade and subject data. Each method reads the account from preferences,
 * enqueues a call on the service from BaseBiz, and answers through the listener exactly once. HTTP
 * errors and transport failures always go to onFail(). A failure flag in the body also goes to
 * onFail(), except in getGradeAndSubject, which passes the server's message.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.bean.StatisticsClassInfoEntity;
import com.pribetia.teachermobile.bean.StatisticsTermInfoEntity;
import com.pribetia.teachermobile.bean.retrofit.IndexStatisticsEntity;
import com.pribetia.teachermobile.bean.retrofit.StatisticsClassEntity;
import com.pribetia.teachermobile.bean.retrofit.StatisticsTermListEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IStatisticsBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;
import com.pribetia.teachermobile.biz.retrofit.service.StatisticsService;
import com.pribetia.teachermobile.common.PreferencesUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatisticsBiz extends BaseBiz implements IStatisticsBiz {
    /**
     * One service proxy per instance, shared by all three requests.
     */
    StatisticsService service = createService(StatisticsService.class);

    @Override
    public void getTermList(Context context, String yearCode, final OnHomeworkListListener<ArrayList<StatisticsTermInfoEntity>> listener) {
        // The account stored in preferences for this context identifies the teacher to the server
        // alongside the year code.
        Call<StatisticsTermListEntity> call=service.getTermList(yearCode, PreferencesUtils.getAccount(context));
       call.enqueue(new Callback<StatisticsTermListEntity>() {
           @Override
           public void onResponse(Call<StatisticsTermListEntity> call, Response<StatisticsTermListEntity> response) {
               // A non-2xx status and a body with the failure flag both end in the same
               // argument-less onFail, so the caller cannot tell them apart here.
               if (response.isSuccessful()){
                   if (response.body().isSuccess()){
                       ArrayList<StatisticsTermInfoEntity> list= new ArrayList<>();
                       // Copies only the term code and name into app-side beans. For example,
                       // three items from the server produce a list of three
                       // StatisticsTermInfoEntity in the same order.
                       for (int i = 0; i < response.body().getData().size(); i++) {
                           StatisticsTermInfoEntity bean=new StatisticsTermInfoEntity();
                           bean.setYearTermCode(response.body().getData().get(i).getYearTermCode());
                           bean.setYearTermName(response.body().getData().get(i).getYearTermName());
                           list.add(bean);
                       }
                       listener.onSuccess(list);
                   } else {
                       listener.onFail();
                   }
               } else {
                   listener.onFail();
               }
           }

           @Override
           public void onFailure(Call<StatisticsTermListEntity> call, Throwable t) {
               // Transport errors such as a timeout or no connection land here, not in onResponse.
               listener.onFail();
           }
       });
    }

    @Override
    public void getClassList(Context context, String yearCode, String termCode, final OnHomeworkListListener<ArrayList<StatisticsClassInfoEntity>> listener) {
        // Both the year and term codes are sent, so the class list is scoped to one term of one
        // study year for this account.
        Call<StatisticsClassEntity> call=service.getTeachingClass(yearCode,termCode,PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<StatisticsClassEntity>() {
            @Override
            public void onResponse(Call<StatisticsClassEntity> call, Response<StatisticsClassEntity> response) {
                if (response.isSuccessful()){
                    if (response.body().isSuccess()){
                        // Each server item becomes a StatisticsClassInfoEntity carrying subject
                        // code and name, teaching class code and name, and grade code; any other
                        // fields of the item are dropped.
                        ArrayList<StatisticsClassInfoEntity> list=new ArrayList<>();
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            StatisticsClassInfoEntity bean=new StatisticsClassInfoEntity();
                            bean.setSubjectCode(response.body().getData().get(i).getSubjectCode());
                            bean.setSubjectName(response.body().getData().get(i).getSubjectName());
                            bean.setTeachingClassCode(response.body().getData().get(i).getTeachingClassCode());
                            bean.setTeachingClassName(response.body().getData().get(i).getTeachingClassName());
                            bean.setGradeCode(response.body().getData().get(i).getGradeCode());
                            list.add(bean);
                        }
                        listener.onSuccess(list);

                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<StatisticsClassEntity> call, Throwable t) {
                listener.onFail();

            }
        });
    }

    @Override
    public void getGradeAndSubject(Context context,String studyYearCode, String yearTermCode, final OnCommonListListener listener) {
        // Same year and term scoping as getClassList, but the result is a list of server beans
        // rather than converted app beans.
        Call<IndexStatisticsEntity> call=service.getGradeAndSubject(studyYearCode,yearTermCode, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<IndexStatisticsEntity>() {
            @Override
            public void onResponse(Call<IndexStatisticsEntity> call, Response<IndexStatisticsEntity> response) {
                if (response.isSuccessful()){
                    if (response.body().isSuccess()){
                        ArrayList<IndexStatisticsEntity.DataBean> list=new ArrayList<>();
                        // The server's DataBean objects are added as they are into a fresh list,
                        // with no field copying.
                        for (IndexStatisticsEntity.DataBean bean:response.body().getData()){
                            list.add(bean);
                        }
                        listener.onSuccess(list);
                    }else {
                        // Unlike the other two methods, a business failure here forwards the
                        // server's message through onFail(String).
                        listener.onFail(response.body().getBizMsg());

                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<IndexStatisticsEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }
}
