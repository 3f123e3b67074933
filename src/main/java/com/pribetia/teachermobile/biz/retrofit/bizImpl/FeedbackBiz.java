/*
 * Submits one feedback entry through FeedbackService and reports the result asynchronously to an
 * OnCommonListener. The service is built once per instance in the initializer and is the only
 * state.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.bean.retrofit.CommonEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IFeedbackBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;
import com.pribetia.teachermobile.biz.retrofit.service.FeedbackService;
import com.pribetia.teachermobile.common.PreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 意见反馈提交
 */
public class FeedbackBiz extends BaseBiz implements IFeedbackBiz {

    /**
     * 设备类型，与登录时一致（手机端 30）
     */
    private static final int DEVICE_TYPE = 30;

    /**
     * Shared by every call on this instance and set before any method can run.
     */
    private FeedbackService feedbackService;

    {
        // 意见反馈
        feedbackService = createService(FeedbackService.class);
    }

    /**
     * 调用方（FeedbackPresenter）实际传入的是 反馈内容、模块描述、模块名称
     */
    @Override
    public void submitFeedback(Context mContext, String content, String moduleDesc, String moduleName, final OnCommonListener onCommonListener) {
        // Arguments are positional: DEVICE_TYPE comes first, then content, moduleDesc, moduleName
        // and the account, so reordering them here changes what the server receives.
        Call<CommonEntity> call = feedbackService.submitFeedback(DEVICE_TYPE, content, moduleDesc, moduleName, PreferencesUtils.getAccount(mContext));
        call.enqueue(new Callback<CommonEntity>() {
            @Override
            public void onResponse(Call<CommonEntity> call, Response<CommonEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        onCommonListener.onSuccess();
                    } else {
                        // A business refusal passes the server's bizMsg on, while HTTP errors and
                        // onFailure use the no-message onFail(), so the caller can only show a
                        // generic error.
                        onCommonListener.onFail(response.body().getBizMsg());
                    }
                } else {
                    onCommonListener.onFail();
                }
            }

            @Override
            public void onFailure(Call<CommonEntity> call, Throwable t) {
                onCommonListener.onFail();
            }
        });
    }
}
