/*
 * Sends the teacher's changes to published homework: new end times, publishing to classes,
 * cancelling or continuing a cancel, deleting, and checking the homework's state. Each method
 * builds a Call on HomeworkChangeService with the account from preferences, enqueues it and maps
 * the outcome onto a listener. In every method, an unsuccessful HTTP status or a transport failure
 * calls the no-argument onFail. The methods differ in whether a false business flag passes the
 * server's bizMsg on. getSetTimeClass also filters the returned records into a class list.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.bean.HomeworkClassListEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkChangeEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkPublishEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IHomeworkChangeBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkCancelListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkChangeListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkPublishGetClassListListener;
import com.pribetia.teachermobile.biz.retrofit.service.HomeworkChangeService;
import com.pribetia.teachermobile.common.PreferencesUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 调整作业发布的业务层类
 */

public class HomeworkChangeBiz extends BaseBiz implements IHomeworkChangeBiz {
    /**
     * Initialised after the BaseBiz constructor, so the proxy uses the base URL read when this
     * object was built.
     */
    HomeworkChangeService homeworkChangeService = createService(HomeworkChangeService.class);

    @Override
    public void changeEndTime(Context context, int publishId, String endTime, final OnHomeworkChangeListener listener) {
        // Success calls onSuccess. A response that is not successful, or one whose business flag
        // is false, calls onFail.
        Call<HomeworkChangeEntity> call = homeworkChangeService.changeEndTime(publishId, endTime, PreferencesUtils.getAccount(context));
        // enqueue returns at once, and the listener is called later from these callbacks, never
        // before changeEndTime returns.
        call.enqueue(new Callback<HomeworkChangeEntity>() {
            @Override
            public void onResponse(Call<HomeworkChangeEntity> call, Response<HomeworkChangeEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // No data from the body is used; only the business flag decides which
                        // callback runs.
                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<HomeworkChangeEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void getSetTimeClass(final Context context, int homeworkId, final OnHomeworkPublishGetClassListListener<ArrayList<HomeworkClassListEntity>> listener) {
        // Only the homework id and the account are sent; the filtering below happens on the
        // client.
        Call<HomeworkChangeEntity> call = homeworkChangeService.getSetTimeClass(homeworkId, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<HomeworkChangeEntity>() {
            @Override
            public void onResponse(Call<HomeworkChangeEntity> call, Response<HomeworkChangeEntity> response) {
                if (response.isSuccessful()) {
                    HomeworkChangeEntity homeworkChangeEntity = response.body();

                    // A null body and a false business flag both call onFail, without a message.
                    if (homeworkChangeEntity != null && homeworkChangeEntity.isSuccess()) {
                        // A new list is built for each response, so the listener gets a list that
                        // nothing else here keeps.
                        ArrayList<HomeworkClassListEntity> homeworkClassListEntities = new ArrayList<HomeworkClassListEntity>();

                        // Records whose status is not 10 are dropped. For statuses 10, 20 and 10,
                        // the list gets two entries. Each entry takes its class name from
                        // publishedObjectDesc and its class code from publishedObjectCode.
                        for (int i = 0; i < homeworkChangeEntity.getData().size(); i++) {

                            //取出专递给下一个界面的班级信息
                            if (homeworkChangeEntity.getData().get(i).getStatus() == 10) {
                                HomeworkClassListEntity item = new HomeworkClassListEntity();
                                item.setClassName(homeworkChangeEntity.getData().get(i).getPublishedObjectDesc());
                                item.setClassCode(homeworkChangeEntity.getData().get(i).getPublishedObjectCode());
                                homeworkClassListEntities.add(item);
                            }
                        }

                        // Called even when no record matched, and then the list is empty.
                        listener.onSuccess(homeworkClassListEntities);
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<HomeworkChangeEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void publish(Context context, int id, String publishClassList, String seeAnswersAnalysisTime, int allowAnswerAfterDeadline, int allowLookAnswerType, String allowLookAnswerTime, final OnCommonRetrofitListener listener) {
        // The arguments are forwarded in the order received, with the literal 10 fixed in second
        // position. publishClassList is sent as a single string.
        Call<HomeworkPublishEntity> call = homeworkChangeService.publish(id, 10, publishClassList, seeAnswersAnalysisTime, allowAnswerAfterDeadline, allowLookAnswerType, allowLookAnswerTime, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<HomeworkPublishEntity>() {
            @Override
            public void onResponse(Call<HomeworkPublishEntity> call, Response<HomeworkPublishEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // This listener's onSuccess takes a value, and here that value is always
                        // true.
                        listener.onSuccess(true);
                    } else {
                        // A false business flag forwards the server's bizMsg.
                        listener.onFail(response.body().getBizMsg());
                    }
                } else {
                    listener.onFail();
                }
            }

            // The Throwable is discarded, so the caller cannot tell a timeout from any other
            // transport error.
            @Override
            public void onFailure(Call<HomeworkPublishEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void cancelPublish(Context context, int homeworkId, String publishedObjectCode, final OnHomeworkCancelListener listener) {
        // Sends the homework id and publishedObjectCode. The listener type here can receive a
        // message on failure.
        Call<HomeworkChangeEntity> call = homeworkChangeService.cancelPublish(homeworkId, publishedObjectCode, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<HomeworkChangeEntity>() {
            @Override
            public void onResponse(Call<HomeworkChangeEntity> call, Response<HomeworkChangeEntity> response) {
                // entity is the same body object that is read again as response.body() below, and
                // it is used only for bizMsg.
                HomeworkChangeEntity entity = response.body();
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listener.onSuccess();
                    } else {
                        // A business failure with no bizMsg calls the no-argument onFail.
                        if (entity.getBizMsg() != null) {
                            listener.onFail(entity.getBizMsg());
                        } else {
                            listener.onFail();
                        }
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<HomeworkChangeEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void continueCancel(Context context, int homeworkId, String publishedObjectCode, final OnHomeworkChangeListener listener) {
        // Takes the same arguments as cancelPublish, but its listener has no message form, so a
        // false business flag calls plain onFail.
        Call<HomeworkChangeEntity> call = homeworkChangeService.continueCancel(homeworkId, publishedObjectCode, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<HomeworkChangeEntity>() {

            @Override
            public void onResponse(Call<HomeworkChangeEntity> call, Response<HomeworkChangeEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<HomeworkChangeEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }


    @Override
    public void deleteHomework(Context context, int homeworkId, final OnHomeworkChangeListener listener) {
        // The literal 0 is a fixed argument between the homework id and the account.
        Call<HomeworkChangeEntity> call = homeworkChangeService.deleteHomework(homeworkId, 0, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<HomeworkChangeEntity>() {
            @Override
            public void onResponse(Call<HomeworkChangeEntity> call, Response<HomeworkChangeEntity> response) {
                // An HTTP status that is not successful calls onFail.
                if (response.isSuccessful()) {
                    // A false business flag also calls onFail, with no message.
                    if (response.body().isSuccess()) {
                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<HomeworkChangeEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void checkHomeworkState(Context context, int homeworkId, final OnHomeworkCancelListener listener) {
        // The request goes to checkIsHomeworkComplete. A false business flag passes bizMsg on when
        // one is present.
        Call<HomeworkChangeEntity> call = homeworkChangeService.checkIsHomeworkComplete(homeworkId, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<HomeworkChangeEntity>() {

            @Override
            public void onResponse(Call<HomeworkChangeEntity> call, Response<HomeworkChangeEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // onSuccess carries no data, and the body's other fields are not read.
                        listener.onSuccess();
                    } else {
                        //不能继续发布
                        if (response.body().getBizMsg() != null) {
                            listener.onFail(response.body().getBizMsg());
                        } else {
                            listener.onFail();
                        }
                    }
                } else {
                    listener.onFail();
                }
            }

            // A transport failure gives no message, and the Throwable is not passed on.
            @Override
            public void onFailure(Call<HomeworkChangeEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }
}
