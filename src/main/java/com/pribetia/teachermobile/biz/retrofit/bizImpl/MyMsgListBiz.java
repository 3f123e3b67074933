/*
 * Wraps the message endpoints of MyMsgListService: the teacher's own question list, replying,
 * deleting, a paged list of all messages, and a lesson check. Each method reads the account from
 * preferences and enqueues one asynchronous call. A result counts as success only when the HTTP
 * status is successful and the body's success flag is true; every other case calls onFail. Both
 * list methods convert server items into AllMsgInfoEntity objects, so screens get one type. The
 * own-question list always marks items as type 1, while the all-messages list takes the type and
 * ids from each item's properties JSON. isReply, getAllMsgList and checkLesson pass the server's
 * bizMsg to onFail on a business failure; getMyMsgList and delQuestion do not.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.bean.AllMsgInfoEntity;
import com.pribetia.teachermobile.bean.retrofit.AllMsgEntity;
import com.pribetia.teachermobile.bean.retrofit.CommonEntity;
import com.pribetia.teachermobile.bean.retrofit.MyMsgListEntity;
import com.pribetia.teachermobile.bean.retrofit.MyMsgReplyEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IMyMsgListBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnMyMsgReplyListener;
import com.pribetia.teachermobile.biz.retrofit.service.MyMsgListService;
import com.pribetia.teachermobile.common.LoadPictureUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyMsgListBiz extends BaseBiz implements IMyMsgListBiz {

    MyMsgListService myMsgListService = createService(MyMsgListService.class);

    @Override
    public void getMyMsgList(Context context, final OnHomeworkListListener<ArrayList<AllMsgInfoEntity>> listener) {
        // Loads the teacher's own question list; it has no paging parameters, so the whole list
        // comes back in one response.
        Call<MyMsgListEntity> myMsgListEntityCall = myMsgListService.getList(PreferencesUtils.getAccount(context));
        myMsgListEntityCall.enqueue(new Callback<MyMsgListEntity>() {
            @Override
            public void onResponse(Call<MyMsgListEntity> call, Response<MyMsgListEntity> response) {
                if(response.isSuccessful()){
                    if(response.body().isSuccess()){
                        ArrayList<AllMsgInfoEntity> myMsgList = new ArrayList<>();
                        // Each server item is copied into a new entity. The student's avatar goes
                        // through LoadPictureUtils.loadPicture into the receive-avatar slot, and
                        // sysVer is carried over from the item.
                        for(int i=0; i<response.body().getData().size(); i++){
                            AllMsgInfoEntity myMsgInfoEntity = new AllMsgInfoEntity();
                            myMsgInfoEntity.setSendTime(response.body().getData().get(i).getSubmitTime());
                            myMsgInfoEntity.setReceiveAvatarsImg(LoadPictureUtils.loadPicture(response.body().getData().get(i).getStudentAvatarsImg()));
                            myMsgInfoEntity.setUserName(response.body().getData().get(i).getStudentName());
                            myMsgInfoEntity.setClassName(response.body().getData().get(i).getTeachingClassName());
                            myMsgInfoEntity.setMsgContent(response.body().getData().get(i).getContent());
                            myMsgInfoEntity.setId(response.body().getData().get(i).getId());
                            myMsgInfoEntity.setLessonId(response.body().getData().get(i).getLessonId());
                            myMsgInfoEntity.setSysVer(response.body().getData().get(i).getSysVer());
                            // Type is fixed at 1, the same value getAllMsgList assigns to messages
                            // whose properties contain "qa".
                            myMsgInfoEntity.setType(1);
                            myMsgInfoEntity.setTeachingClassCode(response.body().getData().get(i).getTeachingClassCode());

                            myMsgList.add(myMsgInfoEntity);
                        }
                        // An empty data list still counts as success and delivers an empty list.
                        listener.onSuccess(myMsgList);
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<MyMsgListEntity> call, Throwable t) {
                listener.onFail();
            }
        });

    }

    @Override
    public void isReply(Context context, int id, String answerContent, int type, int sysVer, final OnCommonRetrofitListener listener) {
        Call<MyMsgReplyEntity> call = myMsgListService.isReply(id,answerContent,type,sysVer,PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<MyMsgReplyEntity>() {
            @Override
            public void onResponse(Call<MyMsgReplyEntity> call, Response<MyMsgReplyEntity> response) {
                if(response.isSuccessful()){
                    if(response.body().isSuccess()){
                        listener.onSuccess(true);
                    } else {
                        listener.onFail(response.body().getBizMsg());
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<MyMsgReplyEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void delQuestion(Context context, int id, final OnMyMsgReplyListener listener) {
        Call<MyMsgReplyEntity> call = myMsgListService.delItem(id,PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<MyMsgReplyEntity>() {
            @Override
            public void onResponse(Call<MyMsgReplyEntity> call, Response<MyMsgReplyEntity> response) {
                if(response.isSuccessful()){
                    if(response.body().isSuccess()){
                        listener.onSuccess();
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<MyMsgReplyEntity> call, Throwable t) {
                listener.onFail();
            }
        });

    }

    @Override
    public void getAllMsgList(final Context context, int pageNo, int pageSize, final OnCommonListListener<ArrayList<AllMsgInfoEntity>> listener) {
        // Requests one page; pageNo and pageSize are forwarded unchanged to the service.
        Call<AllMsgEntity> call = myMsgListService.getAllMsg(pageNo,pageSize,PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<AllMsgEntity>() {
            @Override
            public void onResponse(Call<AllMsgEntity> call, Response<AllMsgEntity> response) {
                if(response.isSuccessful()){
                    if(response.body().isSuccess()){
                        final ArrayList<AllMsgInfoEntity> allMsgList = new ArrayList<>();
                        // A null data field is treated as an empty page, so the listener gets an
                        // empty list instead of a failure.
                        if(response.body().getData() == null){
                            listener.onSuccess(allMsgList);
                        } else {
                            for(int i=0; i<response.body().getData().size(); i++) {
                                AllMsgInfoEntity entity = new AllMsgInfoEntity();
                                entity.setMessageId(response.body().getData().get(i).getMessageId());
                                entity.setMsgContent(response.body().getData().get(i).getMsgContent());
                                entity.setSendTime(response.body().getData().get(i).getSendTime());
                                entity.setUserName(response.body().getData().get(i).getUserName());
                                entity.setClassName(response.body().getData().get(i).getTeachingClassName());
                                entity.setAvatarsImg(LoadPictureUtils.loadPicture(response.body().getData().get(i).getAvatarsImg()));
                                entity.setReceiveAvatarsImg(LoadPictureUtils.loadPicture(response.body().getData().get(i).getReceiveAvatarsImg()));

                                // The type comes from a substring test on the raw properties text:
                                // "qa" sets 1 and "bbs" sets 2. If both appear, 2 wins because it
                                // is checked second. If neither appears, the type is left at
                                // whatever the entity holds by default.
                                if (response.body().getData().get(i).getMsgPropertiesJson().contains("qa")) {
                                    entity.setType(1);//答疑
                                }
                                if (response.body().getData().get(i).getMsgPropertiesJson().contains("bbs")) {
                                    entity.setType(2);//论坛
                                }

                                // The fields are read in order: teachingClassCode, lessonId,
                                // classLessonId, then tapId, which is stored as id. If a key is
                                // missing, a JSONException stops the sequence at that point. For
                                // example, a missing lessonId also leaves classLessonId and id
                                // unset. The exception is only printed, and the entity is still
                                // added to the list.
                                try {
                                    JSONObject jsonObject = new JSONObject(response.body().getData().get(i).getMsgPropertiesJson());
                                    entity.setTeachingClassCode(jsonObject.get("teachingClassCode").toString());
                                    // lessonId and tapId are read as any value and parsed from
                                    // their text, so both 12 and "12" give 12.
                                    entity.setLessonId(Integer.parseInt(jsonObject.get("lessonId").toString()));
                                    entity.setClassLessonId(jsonObject.getInt("classLessonId"));
                                    // tapId is stored as the entity id, the same field
                                    // getMyMsgList fills from the item's id.
                                    entity.setId(Integer.parseInt(jsonObject.get("tapId").toString()));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                                allMsgList.add(entity);
                            }
                            listener.onSuccess(allMsgList);
                        }
                    } else {
                        listener.onFail(response.body().getBizMsg());
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<AllMsgEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void checkLesson(Context context, int classLessonId, final OnCommonListener listener) {
        Call<CommonEntity> call = myMsgListService.checkLesson(classLessonId,PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<CommonEntity>() {
            @Override
            public void onResponse(Call<CommonEntity> call, Response<CommonEntity> response) {
                if(response.isSuccessful()){
                    if(response.body().isSuccess()){
                        listener.onSuccess();
                    } else {
                        listener.onFail(response.body().getBizMsg());
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<CommonEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

}
