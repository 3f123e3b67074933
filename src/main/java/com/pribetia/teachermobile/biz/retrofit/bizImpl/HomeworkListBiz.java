/*
 * Fetches a teacher's homework lists and manages homework tip tags through asynchronous Retrofit
 * calls, turning server replies into listener callbacks. getHomeworkList picks one of two list
 * endpoints, then reshapes the returned records into HomeWorkEntity objects in one of three ways
 * chosen by its type argument. Each tip method enqueues one service call carrying the account read
 * from preferences and reports a success value, the server's bizMsg, or a bare failure. Every
 * method returns at once; results reach the caller only through the listener passed in. The three
 * counter fields are scratch state used by the list parsing loops.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.bean.HomeWorkEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.bean.retrofit.CommonEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkAddTipEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkListEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkTipBankEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkTipListEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IHomeworkListBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;
import com.pribetia.teachermobile.biz.retrofit.service.HomeworkListService;
import com.pribetia.teachermobile.common.HandleTimeUtils;
import com.pribetia.teachermobile.common.PreferencesUtils;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeworkListBiz extends BaseBiz implements IHomeworkListBiz {

    /**
     * Running sum of evaluating copies for the entity being built. It is reset to 0 at the start
     * of each paper in the published and mixed branches and passed into the HomeWorkEntity
     * constructor.
     */
    private int studentTotalNum = 0;
    /**
     * Status handed to each mixed-list HomeWorkEntity. It is reset to 0 for every record, so a
     * record whose server status is neither 0 nor 10 keeps 0, the same value as NEED_READ.
     */
    private int status = 0;
    /**
     * Read only inside the status-10 branch, where it is reset before summing; a sum of zero there
     * selects CHECK.
     */
    private int evaluatingCopiesNum = 0;//待批改数量
    /**
     * These values are set in the default branch of getHomeworkList from the server status and the
     * evaluating-copies sum. They are separate from the type argument, where 2 selects the
     * unpublished parsing and 1 the published parsing.
     */
    public static final int NEED_READ = 0;
    public static final int UNPUBLISH = 1;
    public static final int CHECK =  2;

    /**
     * Built once per instance during field initialization; every request method in this class
     * enqueues its call through this proxy.
     */
    HomeworkListService homeworkListService = createService(HomeworkListService.class);


    /**
     * Enqueues one request for the given page and returns immediately. Later the listener gets
     * either onSuccess with a newly built list, which may be empty, or onFail. Term, section,
     * grade, subject and page size all come from config, and the account comes from preferences
     * for the passed context.
     */
    @Override
    public void getHomeworkList(boolean isOfflineHomework, boolean isLoadMore, Context context, TeachConfig config, String exerciseName, int type, int pageNo, final OnHomeworkListListener<ArrayList<HomeWorkEntity>> listener) {
        Call<HomeworkListEntity> call;
        // isOfflineHomework only switches the endpoint; both calls take the same arguments in the
        // same order.
        if (isOfflineHomework) {
            call = homeworkListService.getAllHomeworkList(PreferencesUtils.getAccount(context), config.getStudyYearTermCode(), config.getSectionCode(), config.getGradeCode(), config.getSubjectCode(), exerciseName, type, pageNo, config.getPageSize());
        } else {
            call = homeworkListService.getHomeworkList(PreferencesUtils.getAccount(context), config.getStudyYearTermCode(), config.getSectionCode(), config.getGradeCode(), config.getSubjectCode(), exerciseName, type, pageNo, config.getPageSize());
        }
        // The callback runs after this method has returned, so the list can only be delivered
        // through the listener.
        call.enqueue(new Callback<HomeworkListEntity>() {
            @Override
            public void onResponse(final Call<HomeworkListEntity> call, final Response<HomeworkListEntity> response) {

                HomeworkListEntity tempEntity = response.body();

                // A missing body or a non-2xx status is reported through the no-argument onFail.
                if (tempEntity == null || !(response.isSuccessful())) {
                    listener.onFail();
                    return;
                }

                // If the reply's isSuccess is false, control goes to the else branch at the
                // bottom, which reports an empty list through onSuccess rather than calling
                // onFail.
                if (response.body().isSuccess()) {
                    // type is the request argument captured by the callback, so the parsing
                    // follows what was asked for: 2 unpublished, 1 published, anything else the
                    // mixed list.
                    switch (type) {
                        case 2:
                            //未发布
                            ArrayList<HomeWorkEntity> unPublishList = new ArrayList<HomeWorkEntity>();
                            for (int i = 0; i < response.body().getData().size(); i++) {

                                // Unpublished papers have no per-class records. The entity holds
                                // the name, the formatted make time, the question count, the share
                                // level and the test id, plus the code, share check status and
                                // term set below.
                                HomeWorkEntity entity = new HomeWorkEntity(response.body().getData().get(i).getTestName(),
                                        HandleTimeUtils.getTimeUtils(response.body().getData().get(i).getMakeTime()),
                                        response.body().getData().get(i).getQuestionCount(),
                                        response.body().getData().get(i).getShareLevel(),
                                        response.body().getData().get(i).getTestId());
                                entity.setQuestionCount(response.body().getData().get(i).getQuestionCount());
                                entity.setHomeworkCode(response.body().getData().get(i).getTestCode());
                                entity.setShareCheckStatus(response.body().getData().get(i).getShareCheckStatus());
                                entity.setYearTermCode(response.body().getData().get(i).getYearTermCode());
                                unPublishList.add(entity);
                            }
                            listener.onSuccess(unPublishList);
                            break;
                        case 1:
                            //已发布
                            ArrayList<HomeWorkEntity> list = new ArrayList<HomeWorkEntity>();
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                // The total is reset for each paper so it covers only that paper's
                                // publish records. For example, records with 4 and 6 evaluating
                                // copies give 10.
                                studentTotalNum = 0;
                                ArrayList<HomeWorkEntity.ClassHomeworkInfo> classInfoList = new ArrayList<HomeWorkEntity.ClassHomeworkInfo>();
                                for (int j = 0; j < response.body().getData().get(i).getExercisePublishVoList().size(); j++) {
                                    HomeWorkEntity.ClassHomeworkInfo homeworkInfo = new HomeWorkEntity.ClassHomeworkInfo();
                                    studentTotalNum += response.body().getData().get(i).getExercisePublishVoList().get(j).getEvaluatingCopies();
                                    homeworkInfo.setClassName(response.body().getData().get(i).getExercisePublishVoList().get(j).getPublishedObjectDesc());
                                    // The class time is the formatted start, a tilde, then the
                                    // formatted deadline.
                                    homeworkInfo.setClassTime(HandleTimeUtils.getTimeUtils(response.body().getData().get(i).getExercisePublishVoList().get(j).getStartTime()) + "~" + HandleTimeUtils.getTimeUtils(response.body().getData().get(i).getExercisePublishVoList().get(j).getDeadline()));
                                    // In this branch the per-class student number is the
                                    // evaluating-copies count, the same field that is added to the
                                    // paper total above.
                                    homeworkInfo.setStuNum(response.body().getData().get(i).getExercisePublishVoList().get(j).getEvaluatingCopies());
                                    homeworkInfo.setPublishId(response.body().getData().get(i).getExercisePublishVoList().get(j).getPublishId());
                                    homeworkInfo.setEndTime(response.body().getData().get(i).getExercisePublishVoList().get(j).getDeadline());
                                    homeworkInfo.setStartTime(response.body().getData().get(i).getExercisePublishVoList().get(j).getStartTime());
                                    homeworkInfo.setPublishedObjectCode(response.body().getData().get(i).getExercisePublishVoList().get(j).getPublishedObjectCode());
                                    homeworkInfo.setPublishedObjectDesc(response.body().getData().get(i).getExercisePublishVoList().get(j).getPublishedObjectDesc());
                                    classInfoList.add(homeworkInfo);
                                }
                                // This constructor takes the summed count and the class list, and
                                // no status value is set for published papers.
                                HomeWorkEntity entity = new HomeWorkEntity(response.body().getData().get(i).getTestName(), studentTotalNum, classInfoList, response.body().getData().get(i).getTestId());
                                entity.setHomeworkCode(response.body().getData().get(i).getTestCode());
                                list.add(entity);
                            }
                            listener.onSuccess(list);

                            break;
                        default:
                            //全部试卷
                            ArrayList<HomeWorkEntity> allList = new ArrayList<HomeWorkEntity>();
                            for (int i = 0; i < response.body().getData().size(); i++) {
                                // status and the total are cleared for every paper so values from
                                // the previous record never carry into this one.
                                studentTotalNum = 0;
                                status = 0;
                                ArrayList<HomeWorkEntity.ClassHomeworkInfo> classInfoList = new ArrayList<HomeWorkEntity.ClassHomeworkInfo>();
                                // Server status 0 gives UNPUBLISH with an empty class list and a
                                // total of 0. Status 10 builds the class records. Any other value
                                // leaves status at 0 and the class list empty.
                                if (response.body().getData().get(i).getStatus() == 0) {
                                    status = UNPUBLISH;
                                } else if (response.body().getData().get(i).getStatus() == 10) {
                                    studentTotalNum = 0;
                                    evaluatingCopiesNum = 0;
                                    // Both counters add the same evaluating-copies field, so they
                                    // end up equal. The total goes into the entity, and the
                                    // counter decides the status.
                                    for (int j = 0; j < response.body().getData().get(i).getExercisePublishVoList().size(); j++) {
                                        evaluatingCopiesNum += response.body().getData().get(i).getExercisePublishVoList().get(j).getEvaluatingCopies();
                                        HomeWorkEntity.ClassHomeworkInfo homeworkInfo = new HomeWorkEntity.ClassHomeworkInfo();
                                        studentTotalNum += response.body().getData().get(i).getExercisePublishVoList().get(j).getEvaluatingCopies();
                                        homeworkInfo.setClassName(response.body().getData().get(i).getExercisePublishVoList().get(j).getPublishedObjectDesc());
                                        // A null or empty start time shows the placeholder instead
                                        // of a range, so the time formatter only runs when a start
                                        // exists.
                                        if (response.body().getData().get(i).getExercisePublishVoList().get(j).getStartTime() != null &&
                                                !response.body().getData().get(i).getExercisePublishVoList().get(j).getStartTime().isEmpty()) {
                                            homeworkInfo.setClassTime(HandleTimeUtils.getTimeUtils(response.body().getData().get(i).getExercisePublishVoList().get(j).getStartTime()) + "~" + HandleTimeUtils.getTimeUtils(response.body().getData().get(i).getExercisePublishVoList().get(j).getDeadline()));
                                        } else {
                                            homeworkInfo.setClassTime("--/--");
                                        }
                                        // Shown as submitted over published: 12 submitted copies
                                        // out of 30 published give 12/30.
                                        homeworkInfo.setSubmitNum(response.body().getData().get(i).getExercisePublishVoList().get(j).getSubmitedCopies() + "/" + response.body().getData().get(i).getExercisePublishVoList().get(j).getPublishedCopies());
                                        // Here the per-class number is submitted copies, while the
                                        // paper total above sums evaluating copies.
                                        homeworkInfo.setStuNum(response.body().getData().get(i).getExercisePublishVoList().get(j).getSubmitedCopies());
                                        homeworkInfo.setPublishId(response.body().getData().get(i).getExercisePublishVoList().get(j).getPublishId());
                                        homeworkInfo.setEndTime(response.body().getData().get(i).getExercisePublishVoList().get(j).getDeadline());
                                        homeworkInfo.setStartTime(response.body().getData().get(i).getExercisePublishVoList().get(j).getStartTime());
                                        homeworkInfo.setPublishedObjectCode(response.body().getData().get(i).getExercisePublishVoList().get(j).getPublishedObjectCode());
                                        homeworkInfo.setStatus(response.body().getData().get(i).getExercisePublishVoList().get(j).getStatus());
                                        classInfoList.add(homeworkInfo);
                                    }
                                    // Example: records with 0 and 0 evaluating copies give CHECK
                                    // (2); records with 0 and 3 give NEED_READ (0).
                                    if (evaluatingCopiesNum == 0) {
                                        status = CHECK;
                                    } else {
                                        status = NEED_READ;
                                    }
                                }
                                // The status constructor also takes the question count, formatted
                                // make time and share level, so mixed-list entities carry both the
                                // unpublished and the published details.
                                HomeWorkEntity entity = new HomeWorkEntity(status, response.body().getData().get(i).getTestName(), classInfoList, studentTotalNum, response.body().getData().get(i).getQuestionCount(), HandleTimeUtils.getTimeUtils(response.body().getData().get(i).getMakeTime()), response.body().getData().get(i).getShareLevel(), response.body().getData().get(i).getTestId());
                                entity.setQuestionCount(response.body().getData().get(i).getQuestionCount());
                                entity.setHomeworkCode(response.body().getData().get(i).getTestCode());
                                entity.setShareCheckStatus(response.body().getData().get(i).getShareCheckStatus());
                                entity.setPublishMode(response.body().getData().get(i).getPublishMode());
                                entity.setFlagZhuG(response.body().getData().get(i).getFlagZhuG());
                                allList.add(entity);
                            }
                            listener.onSuccess(allList);
                            break;
                    }
                } else {
                    ArrayList<HomeWorkEntity> list = new ArrayList<HomeWorkEntity>();
                    listener.onSuccess(list);
                }
            }

            @Override
            public void onFailure(Call<HomeworkListEntity> call, Throwable t) {
                // Retrofit calls this for errors such as a failed connection or an unreadable
                // reply; it ends with the no-argument onFail, the same as a missing body.
                listener.onFail();
            }
        });
    }

    @Override
    public void getHomeworkTagList(Integer studentTestId, String questionCode, final OnCommonRetrofitListener listener) {
        // This follows the pattern of the other tip calls, except that a non-2xx response goes to
        // the no-argument onFail. A body whose isSuccess is false goes to onFail with its bizMsg, and a
        // transport failure goes to the no-argument onFail.
        homeworkListService.getHomeworkTagList(PreferencesUtils.getAccount(mContext), studentTestId, questionCode).enqueue(new Callback<HomeworkTipListEntity>() {
            @Override
            public void onResponse(Call<HomeworkTipListEntity> call, Response<HomeworkTipListEntity> response) {

                if (response.isSuccessful()) {
                    if (response.body(). isSuccess()) {
                        // The data object is passed to the listener exactly as the service
                        // returned it.
                        listener.onSuccess(response.body().getData());
                    } else {
                        listener.onFail(response.body().getBizMsg());
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<HomeworkTipListEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }


    /**
     * Loads the tag bank for the stored account. A 2xx reply with isSuccess true passes its data
     * on, and a false one passes its bizMsg to onFail. A non-2xx reply or a transport failure uses
     * the no-argument onFail.
     */
    @Override
    public void getHomeworkTipBankList(final OnCommonRetrofitListener listener) {
        homeworkListService.getHomeworkTipBankList(PreferencesUtils.getAccount(mContext)).enqueue(new Callback<HomeworkTipBankEntity>() {
            @Override
            public void onResponse(Call<HomeworkTipBankEntity> call, Response<HomeworkTipBankEntity> response) {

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
            public void onFailure(Call<HomeworkTipBankEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }


    /**
     * Attaches bank tag tagId to one question of one student test. Success carries only true,
     * because no data is read from the CommonEntity reply.
     */
    @Override
    public void addHomeworkTip(String questionCode, Integer studentTestId, Integer tagId, final OnCommonRetrofitListener listener) {
        homeworkListService.addHomeworkTip(questionCode, studentTestId, tagId, PreferencesUtils.getAccount(mContext)).enqueue(new Callback<CommonEntity>() {
            @Override
            public void onResponse(Call<CommonEntity> call, Response<CommonEntity> response) {

                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listener.onSuccess(true);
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

    /**
     * Removes one attached tip by its id, following the same three-way outcome split as the other
     * tip calls, with true on success.
     */
    @Override
    public void deleteHomeworkTip(Integer id, final OnCommonRetrofitListener listener) {
        homeworkListService.deleteHomeworkTip(id, PreferencesUtils.getAccount(mContext)).enqueue(new Callback<CommonEntity>() {
            @Override
            public void onResponse(Call<CommonEntity> call, Response<CommonEntity> response) {

                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listener.onSuccess(true);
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

    /**
     * tagIds goes to the service as a single string, so the caller must combine several ids into
     * that string.
     */
    @Override
    public void deleteTipBank(String tagIds, final OnCommonRetrofitListener listener) {
        homeworkListService.deleteTipBank(tagIds, PreferencesUtils.getAccount(mContext)).enqueue(new Callback<CommonEntity>() {
            @Override
            public void onResponse(Call<CommonEntity> call, Response<CommonEntity> response) {

                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listener.onSuccess(true);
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

    /**
     * Unlike the other add calls, success hands the reply's data to the listener instead of true.
     */
    @Override
    public void addToTipBank(String content, final OnCommonRetrofitListener listener) {
        homeworkListService.addToTipBank(content, PreferencesUtils.getAccount(mContext)).enqueue(new Callback<HomeworkAddTipEntity>() {
            @Override
            public void onResponse(Call<HomeworkAddTipEntity> call, Response<HomeworkAddTipEntity> response) {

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
            public void onFailure(Call<HomeworkAddTipEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    /**
     * Sends free-text content to one question of one student test instead of a bank tag id, and
     * reports true on success.
     */
    @Override
    public void addToCurrentHomeworkTip(String questionCode, Integer studentTestId, String content, final OnCommonRetrofitListener listener) {
        homeworkListService.addToCurrentHomeworkTip(questionCode, studentTestId, content, PreferencesUtils.getAccount(mContext)).enqueue(new Callback<CommonEntity>() {
            @Override
            public void onResponse(Call<CommonEntity> call, Response<CommonEntity> response) {

                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listener.onSuccess(true);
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
