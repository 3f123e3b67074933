/*
 * Loads the filter options for the collection screen: subjects for a given study year and term,
 * and classes for a given year, grade, term and subject. Both methods read the account from the
 * application-wide instance rather than from a Context argument. Both pass the reply's data to the
 * listener unchanged. A business failure forwards the server's bizMsg, while HTTP errors and
 * network failures call the no-argument onFail.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.MyCollectClassFilterEntity;
import com.pribetia.teachermobile.bean.MyCollectSubjectFilterEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IMyCollectBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.service.MyCollectService;
import com.pribetia.teachermobile.common.PreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的收藏
 */
public class MyCollectBiz extends BaseBiz implements IMyCollectBiz {

    /**
     * One service instance from the inherited createService is shared by both methods of this
     * object.
     */
    MyCollectService service = createService(MyCollectService.class);

    @Override
    public void getSubject(String studyYearCode, String termCode, final OnCommonRetrofitListener listener) {
        // The account comes from LoginUserMsgApplication.getInstance(), which is why neither
        // method needs a Context parameter.
        service.getSubject(PreferencesUtils.getAccount(LoginUserMsgApplication.getInstance()), studyYearCode, termCode).enqueue(new Callback<MyCollectSubjectFilterEntity>() {
            @Override
            public void onResponse(Call<MyCollectSubjectFilterEntity> call, Response<MyCollectSubjectFilterEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listener.onSuccess(response.body().getData());
                    } else {
                        listener.onFail(response.body().getBizMsg());
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<MyCollectSubjectFilterEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void getClass(String studyYearCode, String gradeCode, String termCode, String subjectCode, final OnCommonRetrofitListener listener) {
        // The values are passed by position as account, study year, grade, term, subject, so
        // swapping two String arguments would still compile but query the wrong filter.
        service.getClass(PreferencesUtils.getAccount(LoginUserMsgApplication.getInstance()), studyYearCode, gradeCode, termCode, subjectCode).enqueue(new Callback<MyCollectClassFilterEntity>() {
            @Override
            public void onResponse(Call<MyCollectClassFilterEntity> call, Response<MyCollectClassFilterEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listener.onSuccess(response.body().getData());
                    } else {
                        listener.onFail(response.body().getBizMsg());
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<MyCollectClassFilterEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

}
