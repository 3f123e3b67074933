/*
 * Wraps the home-screen network calls: each public method builds a Retrofit call, enqueues it, and
 * turns the reply into a listener callback, a write to PreferencesUtils, or both. Two clients are
 * in play. indexService comes from the inherited createService. The retrofit field, built from the
 * stored server base URL, serves the points, recommendation and resource services. Each callback
 * checks transport success first and then the body's isSuccess flag, and calls onFail when either
 * fails. getPoint and the private sign method call each other, so a user who is not yet signed on
 * is signed on before any points are returned.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.application.LoginUserMsgApplication;
import com.pribetia.teachermobile.bean.RecommendResInfoEntity;
import com.pribetia.teachermobile.bean.retrofit.DocInfoEntity;
import com.pribetia.teachermobile.bean.retrofit.PointsEntity;
import com.pribetia.teachermobile.bean.retrofit.QRPlayEntity;
import com.pribetia.teachermobile.bean.retrofit.RecommendResEntity;
import com.pribetia.teachermobile.bean.retrofit.SignonEntity;
import com.pribetia.teachermobile.bean.retrofit.TestInfoEntity;
import com.pribetia.teachermobile.bean.retrofit.UnDoneLessonEntity;
import com.pribetia.teachermobile.bean.retrofit.UserInfoEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IIndexBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnDocTypeListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnRecommendResListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnUserInfoListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnWaitingToDoNum;
import com.pribetia.teachermobile.biz.retrofit.service.IndexService;
import com.pribetia.teachermobile.biz.retrofit.service.PointsService;
import com.pribetia.teachermobile.biz.retrofit.service.RecommendResService;
import com.pribetia.teachermobile.biz.retrofit.service.ResourceService;
import com.pribetia.teachermobile.common.HandleTimeUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class IndexBiz  extends BaseBiz implements IIndexBiz {

    /**
     * The base URL is read from preferences once, when this object is constructed, so a server
     * address stored later only reaches a newly created IndexBiz.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(PreferencesUtils.getServerUrlBase(LoginUserMsgApplication.getInstance(), ""))
            .addConverterFactory(GsonConverterFactory.create())
            .build();
    /**
     * Field initializers run in declaration order, so this client is created after retrofit. In
     * this class only getLoginUserInfo and loadWaitingToDoNum use it; the other calls go through
     * retrofit.
     */
    IndexService indexService = createService(IndexService.class);

    /**
     * Caches the user's section, study year, term, subject, grade and section name in preferences,
     * so later requests can read them there instead of asking the server again.
     */
    @Override
    public void getLoginUserInfo(String _sessionid4pad_, final OnUserInfoListener userInfoListener) {
        Call<UserInfoEntity> call = indexService.getLoginUserInfo(_sessionid4pad_);
        call.enqueue(new Callback<UserInfoEntity>() {
            @Override
            public void onResponse(Call<UserInfoEntity> call, Response<UserInfoEntity> response) {
                UserInfoEntity userInfoEntity = response.body();
                // Retrofit leaves the body null for non-2xx responses, so this check covers HTTP
                // errors as well as empty replies. Both paths clear the section code and name and
                // report onFail.
                if (userInfoEntity!=null){
                    // The six values are written through the static PreferencesUtils.mContext
                    // because this method receives no Context.
                    if (userInfoEntity.isSuccess()) {
                        PreferencesUtils.setSectionCode(PreferencesUtils.mContext, userInfoEntity.getData().getUserSectionCode());
                        PreferencesUtils.setCurrentStudyYearCode(PreferencesUtils.mContext, userInfoEntity.getData().getCurrentStudyYearCode());
                        PreferencesUtils.setCurrentTermCode(PreferencesUtils.mContext,userInfoEntity.getData().getCurrentTermCode());
                        PreferencesUtils.setSubjectCode(PreferencesUtils.mContext,userInfoEntity.getData().getTeacherSubjectCode());
                        PreferencesUtils.setGradeCode(PreferencesUtils.mContext,userInfoEntity.getData().getUserGradeCode());
                        PreferencesUtils.setSectionName(PreferencesUtils.mContext,userInfoEntity.getData().getUserSectionName());
                    } else {
                        // 未获取到用户的学段编码
                        PreferencesUtils.setSectionCode(PreferencesUtils.mContext, null);
                        PreferencesUtils.setSectionName(PreferencesUtils.mContext,null);
                    }
                    // Reached both when the server reports success and when it reports a business
                    // failure. In the failure case only the section code and name were cleared, so
                    // the listener still gets onSuccess and the other cached codes keep their
                    // earlier values.
                    userInfoListener.onSuccess();
                } else {
                    // 未获取到用户的学段编码
                    PreferencesUtils.setSectionCode(PreferencesUtils.mContext, null);
                    PreferencesUtils.setSectionName(PreferencesUtils.mContext,null);
                    userInfoListener.onFail();
                }
            }

            @Override
            public void onFailure(Call<UserInfoEntity> call, Throwable t) {
                // 未获取到用户的学段编码
                PreferencesUtils.setSectionCode(PreferencesUtils.mContext, null);
                // A network failure clears the same two values as an empty reply, so callers see
                // the same state whichever way the request failed.
                PreferencesUtils.setSectionName(PreferencesUtils.mContext,null);
                userInfoListener.onFail();
            }
        });
    }

    @Override
    public void loadWaitingToDoNum(Context context, final OnWaitingToDoNum listener) {
        // The account saved at login identifies the teacher. The reply carries lessons to publish,
        // exercises to mark, exercises to publish, and questions.
        Call<UnDoneLessonEntity> call = indexService.getUnDoneLessonNum(PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<UnDoneLessonEntity>() {
            @Override
            public void onResponse(Call<UnDoneLessonEntity> call, Response<UnDoneLessonEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        int taskNum = response.body().data.getPublishLessonsCount();
                        // The homework figure sums two server counts. For example, 60 exercises to
                        // mark plus 50 to publish gives 110, which the cap below turns into 99.
                        int homeworkNum = response.body().data.getMarkExerciseCount() + response.body().data.getPublishExerciseCount();
                        int questionNum = response.body().data.getQuestionCount();
                        // Each count is capped at 99 on its own before the listener sees it: 120
                        // becomes 99, while 7 stays 7.
                        if (taskNum > 99) {
                            taskNum = 99;
                        }
                        if (homeworkNum > 99) {
                            homeworkNum = 99;
                        }
                        if (questionNum > 99) {
                            questionNum = 99;
                        }
                        // The listener receives the counts in the order lessons, homework,
                        // questions.
                        listener.onSuccess(taskNum, homeworkNum, questionNum);
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<UnDoneLessonEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void getPoint(final Context context, final OnCommonRetrofitListener listener) {

        // The points service is created from the preferences-based client on each call, not from
        // indexService.
        PointsService pointsService = retrofit.create(PointsService.class);
        Call<PointsEntity> call = pointsService.getPoints(PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<PointsEntity>() {
            @Override
            public void onResponse(Call<PointsEntity> call, Response<PointsEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess() == true) {
                        if (response.body().data.getFlagSignon()==1){
                            // The listener is told before points and rank are written to
                            // preferences. Code in onSuccess that reads those preferences
                            // therefore still sees the previous values.
                            listener.onSuccess(response.body().data);
                            PreferencesUtils.setPoint(context, response.body().data.getCurrentPoints());
                            PreferencesUtils.setPointRank(context, response.body().data.getRankName());
                        }else {
                            // not signed in today yet: sign in, then reload the points
                            sign(context, listener);
                        }
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<PointsEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void saveNumToSP(Context context, int courseNum, int homeworkNum, int questionNum) {
        // The homework count goes to the task key via setTaskNum and the course count to
        // setCourseNum, so anything reading the task number gets homework.
        PreferencesUtils.setCourseNum(context,courseNum);
        PreferencesUtils.setTaskNum(context,homeworkNum);
        PreferencesUtils.setQuestionNum(context,questionNum);
    }

    @Override
    public void getRecommendRes(final Context context, final OnRecommendResListener<ArrayList<RecommendResInfoEntity>> listener) {
        RecommendResService recommendResService = retrofit.create(RecommendResService.class);
        Call<RecommendResEntity> call = recommendResService.getRecommendRes(PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<RecommendResEntity>() {
            @Override
            public void onResponse(Call<RecommendResEntity> call, Response<RecommendResEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess() == true) {
                        // Each server item is copied field by field into a new
                        // RecommendResInfoEntity. An empty data list produces an empty list passed
                        // to onSuccess, not a call to onFail.
                        ArrayList<RecommendResInfoEntity> recommendResInfoEntity = new ArrayList<RecommendResInfoEntity>();
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            RecommendResInfoEntity recommendResInfo = new RecommendResInfoEntity();
                            recommendResInfo.setResCode(response.body().getData().get(i).getResCode());
                            recommendResInfo.setResName(response.body().getData().get(i).getResName());
                            recommendResInfo.setCoverPath(response.body().getData().get(i).getCoverPath());
                            recommendResInfo.setMakerName(response.body().getData().get(i).getMakerName());
                            recommendResInfo.setMakerOrgName(response.body().getData().get(i).getMakerOrgName());
                            recommendResInfo.setBrowseCount(response.body().getData().get(i).getBrowseCount());
                            recommendResInfo.setFavoriteCount(response.body().getData().get(i).getFavoriteCount());
                            recommendResInfo.setReferCount(response.body().getData().get(i).getReferCount());
                            // Make time is the only field that is transformed, through
                            // HandleTimeUtils.getEndTime with 1 as its second argument; every
                            // other field is copied as is.
                            recommendResInfo.setMakeTime(HandleTimeUtils.getEndTime(response.body().getData().get(i).getMakeTime(),1));
                            recommendResInfoEntity.add(recommendResInfo);
                        }
                        listener.onSuccess(recommendResInfoEntity);
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<RecommendResEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void getDocType(Context context, String resCode, final OnDocTypeListener listener) {
        ResourceService resourceService = retrofit.create(ResourceService.class);
        Call<DocInfoEntity> call = resourceService.getDocInfo(resCode, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<DocInfoEntity>() {
            @Override
            public void onResponse(Call<DocInfoEntity> call, Response<DocInfoEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // The type code depends on an exact, case-sensitive suffix match. ".ppt"
                        // gives 2; anything else, including ".PPT" or ".pptx", gives 0. The
                        // resource name accompanies either code.
                        if (response.body().getData().getSuffix().equals(".ppt")){
                            listener.onSuccess(2, response.body().getData().getResName());
                        }else {
                            listener.onSuccess(0, response.body().getData().getResName());
                        }
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<DocInfoEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void getTestInfo(Context context, String testCode, final OnDocTypeListener listener) {
        ResourceService resourceService = retrofit.create(ResourceService.class);
        Call<TestInfoEntity> call = resourceService.getTestInfo(testCode, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<TestInfoEntity>() {
            @Override
            public void onResponse(Call<TestInfoEntity> call, Response<TestInfoEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // Tests reuse the doc-type listener and always report type 0 together with
                        // the test name.
                        listener.onSuccess(0, response.body().getData().getTestName());
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<TestInfoEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void playQRByPC(Context context,String url, final OnCommonRetrofitListener listener) {
        ResourceService resourceService = retrofit.create(ResourceService.class);
        // Sends the stored account and the given url to the server. On success the listener gets
        // only true; no reply data is passed on.
        Call<QRPlayEntity> call = resourceService.playQRResult(PreferencesUtils.getAccount(context),url);
        call.enqueue(new Callback<QRPlayEntity>() {
            @Override
            public void onResponse(Call<QRPlayEntity> call, Response<QRPlayEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listener.onSuccess(true);
                    }else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<QRPlayEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    /**
     * Signs the stored account on. On success it runs getPoint again with the same listener, so
     * the caller's one listener receives the refreshed points; a failed sign-on reaches that
     * listener as onFail.
     */
    private void sign(final Context context,final OnCommonRetrofitListener listener) {
        PointsService pointsService = retrofit.create(PointsService.class);
        Call<SignonEntity> call = pointsService.sign(PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<SignonEntity>() {
            @Override
            public void onResponse(Call<SignonEntity> call, Response<SignonEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess() == true) {
                        // Reloading through getPoint means the points and rank come through the
                        // same query and caching steps as for an already signed-on user.
                        getPoint(context, listener);
                    } else {
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<SignonEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }
}
