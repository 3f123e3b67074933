/*
 * Handles a teacher's lessons before and during publishing: paging through lessons, checking a
 * lesson, listing its classes, publishing it, loading its resource codes, publishing homework and
 * checking completeness. Every method reads the account from preferences and enqueues one call on
 * a CourseService proxy obtained from BaseBiz. Each answers the listener exactly once. Non-2xx
 * statuses and transport errors always produce the argument-less onFail. Body failure flags
 * produce onFail(String) with the server's message in checkLesson, publish and publishHomework,
 * and onFail() elsewhere.
 */
package com.pribetia.teachermobile.biz.retrofit.bizImpl;

import android.content.Context;

import com.pribetia.teachermobile.bean.CourseEntity;
import com.pribetia.teachermobile.bean.TeachConfig;
import com.pribetia.teachermobile.bean.retrofit.CourseClassListEntity;
import com.pribetia.teachermobile.bean.retrofit.CourseClassListInfoEntity;
import com.pribetia.teachermobile.bean.retrofit.CourseDataEntity;
import com.pribetia.teachermobile.bean.retrofit.CoursePublishHomeworkEntity;
import com.pribetia.teachermobile.bean.retrofit.LessonCompletedEntity;
import com.pribetia.teachermobile.bean.retrofit.LessonIdCheckEntity;
import com.pribetia.teachermobile.bean.retrofit.TypeResEntity;
import com.pribetia.teachermobile.biz.retrofit.interface4biz.IUnPublishedCourseBiz;
import com.pribetia.teachermobile.biz.retrofit.listener.OnCommonRetrofitListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnDataLoadedListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkCancelListener;
import com.pribetia.teachermobile.biz.retrofit.listener.OnHomeworkListListener;
import com.pribetia.teachermobile.biz.retrofit.service.CourseService;
import com.pribetia.teachermobile.common.PreferencesUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnPublishedCourseBiz extends BaseBiz implements IUnPublishedCourseBiz {
    /**
     * Single service proxy shared by all requests of this instance.
     */
    CourseService service = createService(CourseService.class);

    @Override
    public void loadCourseData(Context context, TeachConfig config, int type, int pageNo, final boolean isLoadMore, final OnDataLoadedListener<ArrayList<CourseEntity>> listener) {
        // The term code, page size and all filter codes come from the config, pageNo selects the
        // page, and the literal 1 is sent as a fixed argument. isLoadMore is not sent to the
        // server.
        Call<com.pribetia.teachermobile.bean.retrofit.CourseDataEntity> call = service.getPublishedCourse(config.getStudyYearTermCode(), type, pageNo, config.getPageSize(), PreferencesUtils.getAccount(context), 1, config.getTbvCode(), config.getChapterList(), config.getGradeCode(), config.getSubjectCode(), config.getSectionCode());
        call.enqueue(new Callback<com.pribetia.teachermobile.bean.retrofit.CourseDataEntity>() {
            @Override
            public void onResponse(Call<com.pribetia.teachermobile.bean.retrofit.CourseDataEntity> call, Response<com.pribetia.teachermobile.bean.retrofit.CourseDataEntity> response) {
                if (!response.isSuccessful()) {
                    listener.onFail();
                } else {
                    ArrayList<CourseEntity> list = new ArrayList<>();
                    // The body is read only after the HTTP status has been checked.
                    com.pribetia.teachermobile.bean.retrofit.CourseDataEntity dataEntity = response.body();
                    if (dataEntity.isSuccess()){
                        // Each lesson becomes a CourseEntity with its name as the title, its id
                        // and its creation time.
                        for (com.pribetia.teachermobile.bean.retrofit.CourseDataEntity.DataBean entity : dataEntity.getData()) {
                            CourseEntity courseEntity = new CourseEntity();
                            courseEntity.setCourseTitle(entity.getLessonName());
                            courseEntity.setLessonId(entity.getId());
                            courseEntity.setTimeCreate(entity.getCreateTime());
                            // The flag is true only for lesson mode 10. For example, mode 10 gives
                            // true and mode 20 gives false.
                            courseEntity.setCourseIsOverTurn(entity.getLessonMode() == 10);
                            list.add(courseEntity);
                    }
                        // One page is delivered as a list; any merging with earlier pages is left
                        // to the listener.
                        listener.onSuccess(list);
                    } else {
                        listener.onFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<CourseDataEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void checkLesson(Context context, int id, final OnHomeworkCancelListener listener) {
        // The lesson id and account are sent; the listener only needs a yes or no, so no data is
        // read from a successful body.
        Call<com.pribetia.teachermobile.bean.retrofit.LessonIdCheckEntity> call = service.checkLesson(id, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<com.pribetia.teachermobile.bean.retrofit.LessonIdCheckEntity>() {
            @Override
            public void onResponse(Call<LessonIdCheckEntity> call, Response<LessonIdCheckEntity> response) {
                // A refusal in the body carries the server's message to onFail(String).
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listener.onSuccess();
                    } else {
                        listener.onFail(response.body().getBizMsg());
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<LessonIdCheckEntity> call, Throwable t) {
                // Transport errors carry no server message, so the argument-less onFail is used.
                listener.onFail();
            }
        });
    }

    @Override
    public void getLessonClassList(Context context, int id, final OnHomeworkListListener<ArrayList<CourseClassListInfoEntity>> listener) {
        // Lists the teaching classes for one lesson id, each with its publish status.
        Call<com.pribetia.teachermobile.bean.retrofit.CourseClassListEntity> call = service.getLessonClassList(id, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<CourseClassListEntity>() {
            @Override
            public void onResponse(Call<CourseClassListEntity> call, Response<CourseClassListEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        ArrayList<CourseClassListInfoEntity> list = new ArrayList<>();
                        // Copies publish status, class code and class name per item, keeping
                        // server order.
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            CourseClassListInfoEntity bean = new CourseClassListInfoEntity();
                            bean.setPublishStatus(response.body().getData().get(i).getPublishStatus());
                            bean.setTeachingClassCode(response.body().getData().get(i).getTeachingClassCode());
                            bean.setTeachingClassName(response.body().getData().get(i).getTeachingClassName());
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
            public void onFailure(Call<CourseClassListEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void publish(Context context, int id, String classList, Object timeList, final OnHomeworkCancelListener listener) {
        // The class list is passed as a string and the time list as an untyped object, both handed
        // to the service unchanged.
        Call<LessonIdCheckEntity> call = service.publish(id, classList, timeList, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<LessonIdCheckEntity>() {
            @Override
            public void onResponse(Call<LessonIdCheckEntity> call, Response<LessonIdCheckEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        listener.onSuccess();
                    } else {
                        // A refused publish forwards the server's message so it can be shown to
                        // the user.
                        listener.onFail(response.body().getBizMsg());
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<LessonIdCheckEntity> call, Throwable t) {
                listener.onFail();

            }
        });
    }

    @Override
    public void getTypeRes(Context context, int id, final OnHomeworkListListener<ArrayList<String>> listener) {
        // The literal 30 is sent as a fixed second argument, so every caller gets the same kind of
        // resources for the lesson.
        Call<com.pribetia.teachermobile.bean.retrofit.TypeResEntity> call = service.getTypeRes(id, 30, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<com.pribetia.teachermobile.bean.retrofit.TypeResEntity>() {
            @Override
            public void onResponse(Call<com.pribetia.teachermobile.bean.retrofit.TypeResEntity> call, Response<com.pribetia.teachermobile.bean.retrofit.TypeResEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        ArrayList<String> list = new ArrayList<>();
                        // Copies the returned strings one by one into a new list in server order.
                        for (int i = 0; i < response.body().getData().size(); i++) {
                            list.add(response.body().getData().get(i));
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
            public void onFailure(Call<com.pribetia.teachermobile.bean.retrofit.TypeResEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void publishHomework(Context context, String testCodeList, String publishClassList, final OnCommonRetrofitListener listener) {
        // The literal 20 is sent as a fixed second argument between the test codes and the class
        // list.
        Call<CoursePublishHomeworkEntity> call = service.publishHomework(testCodeList, 20, publishClassList, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<com.pribetia.teachermobile.bean.retrofit.CoursePublishHomeworkEntity>() {
            @Override
            public void onResponse(Call<com.pribetia.teachermobile.bean.retrofit.CoursePublishHomeworkEntity> call, Response<com.pribetia.teachermobile.bean.retrofit.CoursePublishHomeworkEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // The data is wrapped in a JSONObject and handed to the listener as JSON
                        // text rather than as an object.
                        JSONObject object = new JSONObject(response.body().getData());
                        listener.onSuccess(object.toString());
                    } else {
                        // A body-level refusal passes the server's message on.
                        listener.onFail(response.body().getBizMsg());
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<com.pribetia.teachermobile.bean.retrofit.CoursePublishHomeworkEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }

    @Override
    public void checkIsCompleted(Context context, String code, final OnHomeworkCancelListener listener) {
        // The code is checked for the current account. An empty data list means the check passed.
        Call<com.pribetia.teachermobile.bean.retrofit.LessonCompletedEntity> call = service.checkIsCompleted(code, PreferencesUtils.getAccount(context));
        call.enqueue(new Callback<LessonCompletedEntity>() {
            @Override
            public void onResponse(Call<LessonCompletedEntity> call, Response<LessonCompletedEntity> response) {
                if (response.isSuccessful()) {
                    if (response.body().isSuccess()) {
                        // The returned list holds outstanding items. For example, size 0 calls
                        // onSuccess, while size 2 calls onFail with a fixed message.
                        if (response.body().getData().size() == 0) {
                            listener.onSuccess();
                        } else {
                            listener.onFail("课程中还有题目没出完");
                        }
                    } else {
                        // A body failure flag here gives onFail() with no message, unlike the
                        // non-empty data case above.
                        listener.onFail();
                    }
                } else {
                    listener.onFail();
                }
            }

            @Override
            public void onFailure(Call<LessonCompletedEntity> call, Throwable t) {
                listener.onFail();
            }
        });
    }
}
