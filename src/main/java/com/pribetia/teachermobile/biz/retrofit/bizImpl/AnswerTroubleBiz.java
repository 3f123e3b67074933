/*
 * Looks up one chat entry for a lesson and teaching class. It requests a list from
 * MyMsgChatService with the account stored in preferences, then scans the returned data for the
 * entry whose id equals the id argument. The call runs asynchronously. Every outcome, including
 * HTTP errors and transport failures, reaches the caller only through OnCommonRetrofitListener.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.bean.retrofit.MyMsgChatEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IAnswerTroubleBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.service.MyMsgChatService;
import com.pribetia.teachermobile.common.PreferencesUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的答疑互动Biz
 */

public class AnswerTroubleBiz extends BaseBiz implements IAnswerTroubleBiz {
    /**
     * Built in a field initializer, which Java runs after the BaseBiz constructor has finished, so
     * retrofit is already set when createService is called.
     */
    MyMsgChatService myMsgChatService = createService(MyMsgChatService.class);

    @Override
    public void loadChatData(final Context context, final int id, int lessonId, String teachingClassCode, final OnCommonRetrofitListener listener) {
        // The literals 1 and 10 are fixed arguments. The id is not sent, so it is matched only
        // against what the service returns for these arguments.
        Call<MyMsgChatEntity> call = myMsgChatService.getItem(lessonId, teachingClassCode, 1, 10, PreferencesUtils.getAccount(context));

        call.enqueue(new Callback<MyMsgChatEntity>() {
            @Override
            public void onResponse(Call<MyMsgChatEntity> call, Response<MyMsgChatEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // Every entry whose id matches calls onSuccess, so duplicate ids call it
                        // more than once. If nothing matches, onFail runs without a message.
                        boolean found = false;
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            if (response.body().getData().get(i).getId() == id) {
                                MyMsgChatEntity.DataBean entity = response.body().getData().get(i);
                                found = true;
                                listener.onSuccess(entity);
                            }
                        }
                        if (!found) {
                            listener.onFail();
                        }
                    } else {
                        // When HTTP succeeds but the business flag is false, the server's bizMsg
                        // is forwarded to the listener.
                        listener.onFail(response.body().getBizMsg());
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<MyMsgChatEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }
}
