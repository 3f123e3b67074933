/*
 * Declares the exercise list and tag endpoints: two paged exercise lists with identical filters,
 * the tag bank, the tags on one student's answer to a question, and adding or deleting tags either
 * in the bank or on an answer. Every call passes the session id as the _sessionid4pad_ query
 * parameter.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.CommonEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkAddTipEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkListEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkTipBankEntity;
import com.pribetia.teachermobile.bean.retrofit.HomeworkTipListEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomeworkListService {

    /**
     * Both list calls share one parameter order and differ only in path; Retrofit drops String
     * filters that are null, while type, pageNo and pageSize are always sent.
     */
    @POST("exercise/teacher/mylist")
    Call<HomeworkListEntity> getHomeworkList(@Query("_sessionid4pad_") String sessionId,
                                             @Query("yearTermCode") String yearTermCode,
                                             @Query("sectionCode") String sectionCode,
                                             @Query("gradeCode") String gradeCode,
                                             @Query("subjectCode") String subjectCode,
                                             @Query("exerciseName") String exerciseName,
                                             @Query("type") int type,
                                             @Query("pageNo") int pageNo,
                                             @Query("pageSize") int pageSize);

    @POST("exercise/offline/teacher/mylist")
    Call<HomeworkListEntity> getAllHomeworkList(@Query("_sessionid4pad_") String sessionId,
                                                @Query("yearTermCode") String yearTermCode,
                                                @Query("sectionCode") String sectionCode,
                                                @Query("gradeCode") String gradeCode,
                                                @Query("subjectCode") String subjectCode,
                                                @Query("exerciseName") String exerciseName,
                                                @Query("type") int type,
                                                @Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize);

    @POST("exercise/tag/query")
    Call<HomeworkTipBankEntity> getHomeworkTipBankList(@Query("_sessionid4pad_") String sessionId);

    /**
     * studentTestId is a boxed Integer, so passing null leaves it out of the query instead of
     * sending zero; the two add calls and deleteHomeworkTip behave the same way.
     */
    @POST("exercise/tag/student/question/tag")
    Call<HomeworkTipListEntity> getHomeworkTagList(@Query("_sessionid4pad_") String sessionId, @Query("studentTestId") Integer studentTestId, @Query("questionCode") String questionCode);

    @POST("exercise/tag/add")
    Call<HomeworkAddTipEntity> addToTipBank(@Query("content") String content, @Query("_sessionid4pad_") String sessionId);

    /**
     * Identifies the tag by tagId, whereas addToCurrentHomeworkTip below passes content text in
     * place of an id.
     */
    @POST("exercise/tag/question/add")
    Call<CommonEntity> addHomeworkTip(@Query("questionCode") String questionCode, @Query("studentTestId") Integer studentTestId, @Query("tagId") Integer tagId, @Query("_sessionid4pad_") String sessionId);

    @POST("exercise/tag/question/add/new")
    Call<CommonEntity> addToCurrentHomeworkTip(@Query("questionCode") String questionCode, @Query("studentTestId") Integer studentTestId, @Query("content") String content, @Query("_sessionid4pad_") String sessionId);

    @POST("exercise/tag/delete")
    Call<CommonEntity> deleteHomeworkTip(@Query("id") Integer tagId, @Query("_sessionid4pad_") String sessionId);

    /**
     * tagIds is a single String, so several ids must be joined into it in the form the server
     * accepts; deleteHomeworkTip above deletes by one Integer id instead.
     */
    @POST("exercise/tag/delete/tag")
    Call<CommonEntity> deleteTipBank(@Query("tagIds") String tagId, @Query("_sessionid4pad_") String sessionId);
}
