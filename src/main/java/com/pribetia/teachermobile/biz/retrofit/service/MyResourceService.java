/*
 * Retrofit declarations for a teacher's own resources. They cover favourite and self-created lists
 * of media, documents, questions and tests, lists of referenced resources, special media, and two
 * lookup lists for question types and resTypeL2 values. Every method sends the session id as
 * _sessionid4pad_, and every argument is a query parameter. Most filters and paging values are
 * Strings, so a null argument leaves that parameter out of the URL. Int parameters such as
 * resTypeL1 are always sent. Each method only builds a Call, and nothing goes out until that Call
 * is executed or enqueued.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.CollectSpecialMediaListEvtity;
import com.pribetia.teachermobile.bean.retrofit.DocumentListEntity;
import com.pribetia.teachermobile.bean.retrofit.MyResourceQuoteEntity;
import com.pribetia.teachermobile.bean.retrofit.MyResourceTestEntity;
import com.pribetia.teachermobile.bean.retrofit.QuestionListEntity;
import com.pribetia.teachermobile.bean.retrofit.QuestionTypeEntity;
import com.pribetia.teachermobile.bean.retrofit.ResTypeL2Entity;
import com.pribetia.teachermobile.bean.retrofit.SpecialMediaListEntity;
import com.pribetia.teachermobile.bean.retrofit.TestListEntity;
import com.pribetia.teachermobile.bean.retrofit.VideoListEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Every method here is a GET, so all filters travel in the query string. No path starts with a
 * slash, so each one resolves under the base URL's path, e.g. a base path /app/ gives
 * /app/resorg/my/media/list.
 */
public interface MyResourceService {
    /**
     * Same filters and paging as getCreatedVideoList but without shareLevel. pageNo and pageSize
     * are Strings, so a caller passes e.g. "1" and "20", and passing null omits them from the URL.
     */
    @GET("resorg/myfavorite/media/list")
    Call<VideoListEntity> getCollectVideoList(@Query("_sessionid4pad_") String sessionid,
                                              @Query("sectionCode") String sectionCode,
                                              @Query("gradeCode") String gradeCode,
                                              @Query("subjectCode") String subjectCode,
                                              @Query("tbvCode") String tbvCode,
                                              @Query("keyword") String keyword,
                                              @Query("resTypeL2") String resTypeL2,
                                              @Query("pageNo") String pageNo,
                                              @Query("pageSize") String pageSize);
    /**
     * Differs from the favourites call only by path and by the trailing shareLevel String. Passing
     * null for shareLevel sends the same filter set as getCollectVideoList.
     */
    @GET("resorg/my/media/list")
    Call<VideoListEntity> getCreatedVideoList(@Query("_sessionid4pad_") String sessionid,
                                              @Query("sectionCode") String sectionCode,
                                              @Query("gradeCode") String gradeCode,
                                              @Query("subjectCode") String subjectCode,
                                              @Query("tbvCode") String tbvCode,
                                              @Query("keyword") String keyword,
                                              @Query("resTypeL2") String resTypeL2,
                                              @Query("pageNo") String pageNo,
                                              @Query("pageSize") String pageSize,
                                              @Query("shareLevel") String shareLevel);

    /**
     * Takes the same parameter list, in the same order, as the favourite-video call, but hits the
     * document path and decodes into DocumentListEntity. That is the same type getCreatedDocList
     * returns.
     */
    @GET("resorg/myfavorite/doc/list")
    Call<DocumentListEntity> getCollectDocList(@Query("_sessionid4pad_") String sessionid,
                                               @Query("sectionCode") String sectionCode,
                                               @Query("gradeCode") String gradeCode,
                                               @Query("subjectCode") String subjectCode,
                                               @Query("tbvCode") String tbvCode,
                                               @Query("keyword") String keyword,
                                               @Query("resTypeL2") String resTypeL2,
                                               @Query("pageNo") String pageNo,
                                               @Query("pageSize") String pageSize);
    /**
     * Like getCreatedVideoList, this appends shareLevel after pageSize. Both document calls decode
     * into DocumentListEntity, so callers can treat the favourite and created results alike.
     */
    @GET("resorg/my/doc/list")
    Call<DocumentListEntity> getCreatedDocList(@Query("_sessionid4pad_") String sessionid,
                                               @Query("sectionCode") String sectionCode,
                                               @Query("gradeCode") String gradeCode,
                                               @Query("subjectCode") String subjectCode,
                                               @Query("tbvCode") String tbvCode,
                                               @Query("keyword") String keyword,
                                               @Query("resTypeL2") String resTypeL2,
                                               @Query("pageNo") String pageNo,
                                               @Query("pageSize") String pageSize,
                                               @Query("shareLevel") String shareLevel);

    /**
     * Question lists replace resTypeL2 with questionTypeSubject and difficultyCode, placed before
     * paging. Both are Strings, so swapping the two arguments would compile and send a difficulty
     * code as the question type.
     */
    @GET("resorg/myfavorite/question/list")
    Call<QuestionListEntity> getCollectQuestionList(@Query("_sessionid4pad_") String sessionid,
                                                    @Query("sectionCode") String sectionCode,
                                                    @Query("gradeCode") String gradeCode,
                                                    @Query("subjectCode") String subjectCode,
                                                    @Query("tbvCode") String tbvCode,
                                                    @Query("keyword") String keyword,
                                                    @Query("questionTypeSubject") String questionTypeSubject,
                                                    @Query("difficultyCode") String difficultyCode,
                                                    @Query("pageNo") String pageNo,
                                                    @Query("pageSize") String pageSize);
    /**
     * Takes exactly the favourites parameters and no shareLevel, unlike the created video,
     * document and test calls.
     */
    @GET("resorg/my/question/list")
    Call<QuestionListEntity> getCreatedQuestionList(@Query("_sessionid4pad_") String sessionid,
                                                    @Query("sectionCode") String sectionCode,
                                                    @Query("gradeCode") String gradeCode,
                                                    @Query("subjectCode") String subjectCode,
                                                    @Query("tbvCode") String tbvCode,
                                                    @Query("keyword") String keyword,
                                                    @Query("questionTypeSubject") String questionTypeSubject,
                                                    @Query("difficultyCode") String difficultyCode,
                                                    @Query("pageNo") String pageNo,
                                                    @Query("pageSize") String pageSize);

    /**
     * This lookup GETs questiontypesubjectorg, while ResourceService.getQuestionTypeList POSTs to
     * questiontypesubject. Both decode into QuestionTypeEntity, so the two results share one type
     * but come from different endpoints.
     */
    @GET("resorg/common/questiontypesubjectorg/list")
    Call<QuestionTypeEntity> getQuestionTypeList(@Query("_sessionid4pad_") String sessionid);

    /**
     * Favourite tests decode into MyResourceTestEntity, whereas getCreatedTestList decodes into
     * TestListEntity, so the two test lists come back as different types.
     */
    @GET("resorg/myfavorite/test/list")
    Call<MyResourceTestEntity> getCollectTestList(@Query("_sessionid4pad_") String sessionid,
                                          @Query("sectionCode") String sectionCode,
                                          @Query("gradeCode") String gradeCode,
                                          @Query("subjectCode") String subjectCode,
                                          @Query("tbvCode") String tbvCode,
                                          @Query("keyword") String keyword,
                                          @Query("resTypeL2") String resTypeL2,
                                          @Query("pageNo") String pageNo,
                                          @Query("pageSize") String pageSize);
    /**
     * Same shape as getCreatedDocList, with shareLevel last. TestListEntity is also the type
     * ResourceService.getTestList returns.
     */
    @GET("resorg/my/test/list")
    Call<TestListEntity> getCreatedTestList(@Query("_sessionid4pad_") String sessionid,
                                            @Query("sectionCode") String sectionCode,
                                            @Query("gradeCode") String gradeCode,
                                            @Query("subjectCode") String subjectCode,
                                            @Query("tbvCode") String tbvCode,
                                            @Query("keyword") String keyword,
                                            @Query("resTypeL2") String resTypeL2,
                                            @Query("pageNo") String pageNo,
                                            @Query("pageSize") String pageSize,
                                            @Query("shareLevel") String shareLevel);

    /**
     * The referenced-resource calls send keyWord with a capital W and referedSectionCode,
     * referedGradeCode and referedSubjectCode instead of the keyword and sectionCode names above.
     * Only the annotation strings decide what goes on the wire. resTypeL1 is a primitive int, so
     * it is always present.
     */
    @GET("lesson/myRefer/doc")
    Call<MyResourceQuoteEntity> getQuoteDocList(@Query("_sessionid4pad_") String sessionid,
                                                @Query("pageNo") String pageNo,
                                                @Query("pageSize") String pageSize,
                                                @Query("resTypeL1") int resTypeL1,
                                                @Query("keyWord") String keyWord,
                                                @Query("referedSectionCode") String referedSectionCode,
                                                @Query("referedGradeCode") String referedGradeCode,
                                                @Query("referedSubjectCode") String referedSubjectCode);

    /**
     * Parameters are identical to getQuoteDocList but go to lesson/myRefer/media. All four quote
     * calls decode into MyResourceQuoteEntity.
     */
    @GET("lesson/myRefer/media")
    Call<MyResourceQuoteEntity> getQuoteMediaList(@Query("_sessionid4pad_") String sessionid,
                                                  @Query("pageNo") String pageNo,
                                                  @Query("pageSize") String pageSize,
                                                  @Query("resTypeL1") int resTypeL1,
                                                  @Query("keyWord") String keyWord,
                                                  @Query("referedSectionCode") String referedSectionCode,
                                                  @Query("referedGradeCode") String referedGradeCode,
                                                  @Query("referedSubjectCode") String referedSubjectCode);

    /**
     * This quote list lives under statistics/ rather than lesson/ and mixes naming styles: plain
     * gradeCode and subjectCode sit beside referedSectionCode, plus shareLevel, difficultyCode and
     * questionTypeSubjectOrg. Ten of its eleven parameters are Strings and paging sits in the
     * middle, so argument order must be checked against the annotations.
     */
    @GET("statistics/myRefer/question")
    Call<MyResourceQuoteEntity> getQuoteQuestionList(@Query("_sessionid4pad_") String sessionid,
                                                     @Query("gradeCode") String gradeCode,
                                                     @Query("subjectCode") String subjectCode,
                                                     @Query("shareLevel") String shareLevel,
                                                     @Query("pageNo") String pageNo,
                                                     @Query("pageSize") String pageSize,
                                                     @Query("difficultyCode") String difficultyCode,
                                                     @Query("resTypeL1") int resTypeL1,
                                                     @Query("keyWord") String keyWord,
                                                     @Query("referedSectionCode") String referedSectionCode,
                                                     @Query("questionTypeSubjectOrg") String questionTypeSubjectOrg);

    /**
     * Uses the same eight parameters in the same order as getQuoteDocList, but under the
     * statistics/ prefix like the question quote list.
     */
    @GET("statistics/myRefer/test")
    Call<MyResourceQuoteEntity> getQuoteTestList(@Query("_sessionid4pad_") String sessionid,
                                                 @Query("pageNo") String pageNo,
                                                 @Query("pageSize") String pageSize,
                                                 @Query("resTypeL1") int resTypeL1,
                                                 @Query("keyWord") String keyWord,
                                                 @Query("referedSectionCode") String referedSectionCode,
                                                 @Query("referedGradeCode") String referedGradeCode,
                                                 @Query("referedSubjectCode") String referedSubjectCode);

    /**
     * The special-media calls put the session id last instead of first and add sortType with
     * resSpecialTypeL1 and resSpecialTypeL2. resTypeL1 is an int, so it is sent even when every
     * String filter is null.
     */
    @GET("resorg/my/special/media/list")
    Call<SpecialMediaListEntity> getSpecialMediaList(@Query("shareLevel") String shareLevel,
                                                     @Query("resSpecialTypeL1") String resSpecialTypeL1,
                                                     @Query("resSpecialTypeL2") String resSpecialTypeL2,
                                                     @Query("sortType") String sortType,
                                                     @Query("resTypeL2") String resTypeL2,
                                                     @Query("keyword") String keyword,
                                                     @Query("pageNo") String pageNo,
                                                     @Query("pageSize") String pageSize,
                                                     @Query("sectionCode") String sectionCode,
                                                     @Query("gradeCode") String gradeCode,
                                                     @Query("subjectCode") String subjectCode,
                                                     @Query("resTypeL1") int resTypeL1,
                                                     @Query("_sessionid4pad_") String sessionid);

    /**
     * Same thirteen parameters in the same order as getSpecialMediaList, against the favourites
     * path, decoding into CollectSpecialMediaListEvtity.
     */
    @GET("resorg/myfavorite/special/media/list")
    Call<CollectSpecialMediaListEvtity> getCollectSpecialMediaList(@Query("shareLevel") String shareLevel,
                                                                   @Query("resSpecialTypeL1") String resSpecialTypeL1,
                                                                   @Query("resSpecialTypeL2") String resSpecialTypeL2,
                                                                   @Query("sortType") String sortType,
                                                                   @Query("resTypeL2") String resTypeL2,
                                                                   @Query("keyword") String keyword,
                                                                   @Query("pageNo") String pageNo,
                                                                   @Query("pageSize") String pageSize,
                                                                   @Query("sectionCode") String sectionCode,
                                                                   @Query("gradeCode") String gradeCode,
                                                                   @Query("subjectCode") String subjectCode,
                                                                   @Query("resTypeL1") int resTypeL1,
                                                                   @Query("_sessionid4pad_") String sessionid);

    /**
     * Fetches ResTypeL2Entity by GET. ResourceService.getResTypeL2List targets the same path with
     * POST.
     */
    @GET("resorg/common/restypel2/list")
    Call<ResTypeL2Entity> getResTypeL2List(@Query("_sessionid4pad_") String sessionid);
}
