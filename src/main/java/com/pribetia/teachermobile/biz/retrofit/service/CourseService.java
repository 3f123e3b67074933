/*
 * Declares the lesson endpoints: basic info, publishable classes, publishing, resources by type,
 * the paged lesson list, a lesson check, and publishing or checking exercise lists. Every method
 * takes the session id as the _sessionid4pad_ query parameter; lesson-specific calls carry the
 * lesson id in the path, except getTypeRes, which sends it in the query.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.CourseClassListEntity;
import com.pribetia.teachermobile.bean.retrofit.CourseDataEntity;
import com.pribetia.teachermobile.bean.retrofit.CourseInfoEntity;
import com.pribetia.teachermobile.bean.retrofit.CoursePublishHomeworkEntity;
import com.pribetia.teachermobile.bean.retrofit.LessonCompletedEntity;
import com.pribetia.teachermobile.bean.retrofit.LessonIdCheckEntity;
import com.pribetia.teachermobile.bean.retrofit.TypeResEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CourseService {
    @POST("lesson/getLessonBasicInfo/{lessonId}")
    Call<CourseInfoEntity> getCourseInfo(@Path("lessonId") int lessonId, @Query("_sessionid4pad_") String sessionId);

    @POST("lesson/getPublishClass/{lessonId}")
    Call<CourseClassListEntity> getLessonClassList(@Path("lessonId") int lessonId, @Query("_sessionid4pad_") String sessionId);

    /**
     * testPublishMap is typed Object, so Retrofit turns it into a single query value through its
     * string conversion, which by default is the object's toString.
     */
    @POST("lesson/publish/{lessonId}")
    Call<LessonIdCheckEntity> publish(@Path("lessonId") int lessonId, @Query("publishClass") String publishClass, @Query("testPublishMap") Object testPublishMap, @Query("_sessionid4pad_") String sessionId);

    @POST("lesson/getTypeRes")
    Call<TypeResEntity> getTypeRes(@Query("lessonId") int lessonId, @Query("resTypeL1") int resTypeL1, @Query("_sessionid4pad_") String sessionId);

    /**
     * The only GET here, with all eleven parameters in the URL query; Retrofit leaves out any
     * String filter that is null, while the four int values are always sent, even when zero.
     */
    @GET("lesson/list")
    Call<CourseDataEntity> getPublishedCourse(@Query("studyYearTermCode") String yearCode,
                                              @Query("publishStatus") int isPublished,
                                              @Query("pageNo") int pageNum,
                                              @Query("pageSize") int pageSize,
                                              @Query("_sessionid4pad_") String sessionId,
                                              @Query("type") int lessonType,
                                              @Query("textbookVerCode") String textbookCode,
                                              @Query("chapterList") String chapterList,
                                              @Query("gradeCode") String gradeCode,
                                              @Query("subjectCode") String subjectCode,
                                              @Query("sectionCode") String sectionCode);

    @POST("lesson/checkLesson/{lessonId}")
    Call<LessonIdCheckEntity> checkLesson(@Path("lessonId") int lessonId, @Query("_sessionid4pad_") String sessionId);

    /**
     * testCodeList and publishClassList are plain String query values, so any list must be joined
     * or serialised into one string before the call, in whatever form the server accepts.
     */
    @POST("exercise/exercise/list/publish")
    Call<CoursePublishHomeworkEntity> publishHomework(@Query("testCodeList") String testIds, @Query("scenarioType") int scenarioType,
                                                      @Query("publishClassList") String publishClassList, @Query("_sessionid4pad_") String sessionId);

    @POST("exercise/exercise/list/check")
    Call<LessonCompletedEntity> checkIsCompleted(@Query("testCodeList") String testIds, @Query("_sessionid4pad_") String sessionId);
}
