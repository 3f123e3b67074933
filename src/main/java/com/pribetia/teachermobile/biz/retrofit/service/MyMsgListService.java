/*
 * Retrofit declarations for the teacher Q&A and message calls. Each call sends the session id as
 * _sessionid4pad_, and the POSTs carry every value in the URL, leaving the body empty.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.AllMsgEntity;
import com.pribetia.teachermobile.bean.retrofit.CommonEntity;
import com.pribetia.teachermobile.bean.retrofit.MyMsgListEntity;
import com.pribetia.teachermobile.bean.retrofit.MyMsgReplyEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MyMsgListService {
    @GET("teacher/home/qa")
    Call<MyMsgListEntity> getList(@Query("_sessionid4pad_") String sessionid);
    @POST("message/STUDENT/list")
    Call<AllMsgEntity> getAllMsg(@Query("pageNo") int pageNo,@Query("pageSize") int pageSize,@Query("_sessionid4pad_") String sessionid);
    /**
     * The reply text is percent-encoded into the URL as answerContent. The four ints are
     * primitives, so they are always sent.
     */
    @POST("lesson/lessonStatistics/replyQA")
    Call<MyMsgReplyEntity> isReply(@Query("qAId") int qid,@Query("answerContent") String message,@Query("type") int type,@Query("sysVer") int version,@Query("_sessionid4pad_") String sessionid);
    @POST("lesson/lessonStatistics/deleteQA")
   Call<MyMsgReplyEntity> delItem(@Query("qAId") int qid,@Query("_sessionid4pad_") String sessionid);
    /**
     * The leading slash resolves this path from the host root, dropping any path the base URL has.
     */
    @GET("/lesson/teacher/checkClassLesson")
    Call<CommonEntity> checkLesson(@Query("classLessonId") int classLessonId,@Query("_sessionid4pad_") String sessionid);
}
