/*
 * Retrofit declarations for browsing shared resources. They cover filtered, paged lists of
 * documents, media, questions, tests and special media, lists related to one document or test,
 * lookups by code, two filter lookups, a videoDownload call and a QR-to-URL call. Most calls are
 * POSTs that still carry every value in the query string, so the body is empty. Paths starting
 * with a slash resolve from the host root, and the others resolve under the base URL's path.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.DocInfoEntity;
import com.pribetia.teachermobile.bean.retrofit.DocumentListEntity;
import com.pribetia.teachermobile.bean.retrofit.QRPlayEntity;
import com.pribetia.teachermobile.bean.retrofit.QuestionListEntity;
import com.pribetia.teachermobile.bean.retrofit.QuestionTypeEntity;
import com.pribetia.teachermobile.bean.retrofit.ResTypeL2Entity;
import com.pribetia.teachermobile.bean.retrofit.SpecialMediaListEntity;
import com.pribetia.teachermobile.bean.retrofit.TestInfoEntity;
import com.pribetia.teachermobile.bean.retrofit.TestListEntity;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ResourceService {

    /**
     * shareLevel is an int here, not a String as in MyResourceService, so it is always sent. The
     * other twelve values are Strings, and any null one is left out of the URL.
     */
    @POST("resorg/doc/list")
    Call<DocumentListEntity> getDocumentList(@Query("_sessionid4pad_") String sessionid,
                                             @Query("sectionCode") String sectionCode,
                                             @Query("gradeCode") String gradeCode,
                                             @Query("subjectCode") String subjectCode,
                                             @Query("tbvCode") String tbvCode,
                                             @Query("tbcCodes") String tbcCodes,
                                             @Query("kpCodes") String kpCodes,
                                             @Query("shareLevel") int shareLevel,
                                             @Query("sortType") String sortType,
                                             @Query("resTypeL2") String resTypeL2,
                                             @Query("pageNo") String pageNo,
                                             @Query("pageSize") String pageSize,
                                             @Query("keyword") String keyword);

    /**
     * docCode is encoded into the path, so a slash inside it becomes %2F instead of a new segment.
     * Because of the leading slash, a base path /app/ is ignored and the request goes to
     * /resorg/doc/relevant/{docCode}.
     */
    @POST("/resorg/doc/relevant/{docCode}")
    Call<DocumentListEntity> getDocRelevantList(@Path("docCode") String docCode,
                                                @Query("pageNo") String pageNo,
                                                @Query("pageSize") String pageSize,
                                                @Query("_sessionid4pad_") String sessionid);

    /**
     * Takes the same thirteen parameters as getDocumentList, but returns a raw ResponseBody that
     * no converter parses. The caller must read and close it.
     */
    @POST("resorg/media/list")
    Call<ResponseBody> getVideoList(@Query("_sessionid4pad_") String sessionid,
                                    @Query("sectionCode") String sectionCode,
                                    @Query("gradeCode") String gradeCode,
                                    @Query("subjectCode") String subjectCode,
                                    @Query("tbvCode") String tbvCode,
                                    @Query("tbcCodes") String tbcCodes,
                                    @Query("kpCodes") String kpCodes,
                                    @Query("shareLevel") int shareLevel,
                                    @Query("sortType") String sortType,
                                    @Query("resTypeL2") String resTypeL2,
                                    @Query("pageNo") String pageNo,
                                    @Query("pageSize") String pageSize,
                                    @Query("keyword") String keyword);

    /**
     * url fills one encoded path segment, so a full address passed in has its slashes escaped. The
     * String result needs a converter registered on the Retrofit instance that can produce String.
     */
    @GET("videoDownload/{url}")
    Call<String> getVideoSize(@Path("url") String url);

    /**
     * Only the session id and shareLevel are sent. This call has no filter or paging parameters.
     */
    @POST("resorg/question/list")
    Call<QuestionListEntity> getQuestionList(@Query("_sessionid4pad_") String sessionid,
                                             @Query("shareLevel") int shareLevel);

    /**
     * Uses exactly the getDocumentList parameter set and order, decoding into TestListEntity.
     */
    @POST("resorg/test/list")
    Call<TestListEntity> getTestList(@Query("_sessionid4pad_") String sessionid,
                                     @Query("sectionCode") String sectionCode,
                                     @Query("gradeCode") String gradeCode,
                                     @Query("subjectCode") String subjectCode,
                                     @Query("tbvCode") String tbvCode,
                                     @Query("tbcCodes") String tbcCodes,
                                     @Query("kpCodes") String kpCodes,
                                     @Query("shareLevel") int shareLevel,
                                     @Query("sortType") String sortType,
                                     @Query("resTypeL2") String resTypeL2,
                                     @Query("pageNo") String pageNo,
                                     @Query("pageSize") String pageSize,
                                     @Query("keyword") String keyword);

    /**
     * Like getDocRelevantList, testCode is an encoded path segment and the leading slash roots the
     * path at the host.
     */
    @POST("/resorg/test/relevant/{testCode}")
    Call<TestListEntity> getTestRelevantList(@Path("testCode") String testCode,
                                     @Query("pageNo") String pageNo,
                                     @Query("pageSize") String pageSize,
                                     @Query("_sessionid4pad_") String sessionid);

    /**
     * Unlike the special-media calls in MyResourceService, this POST sends an int shareLevel and
     * no section, grade, subject or resource-type filters. It also places keyword before sortType.
     */
    @POST("/resorg/special/media/list")
    Call<SpecialMediaListEntity> getSpecialMediaList(@Query("shareLevel") int shareLevel,
                                                     @Query("resSpecialTypeL1") String resSpecialTypeL1,
                                                     @Query("resSpecialTypeL2") String resSpecialTypeL2,
                                                     @Query("keyword") String keyword,
                                                     @Query("sortType") String sortType,
                                                     @Query("pageNo") String pageNo,
                                                     @Query("pageSize") String pageSize,
                                                     @Query("_sessionid4pad_") String sessionid);
    /**
     * Posts to questiontypesubject, while MyResourceService GETs questiontypesubjectorg into the
     * same QuestionTypeEntity.
     */
    @POST("resorg/common/questiontypesubject/list")
    Call<QuestionTypeEntity> getQuestionTypeList(@Query("_sessionid4pad_") String sessionid);

    @POST("resorg/common/restypel2/list")
    Call<ResTypeL2Entity> getResTypeL2List(@Query("_sessionid4pad_") String sessionid);

    /**
     * resCode is encoded into the last path segment, so resorg/doc/{resCode} addresses one
     * document by its code.
     */
    @POST("resorg/doc/{resCode}")
    Call<DocInfoEntity> getDocInfo(@Path("resCode") String resCode,
                                   @Query("_sessionid4pad_") String sessionid);

    @POST("resorg/test/{testCode}")
    Call<TestInfoEntity> getTestInfo(@Path("testCode") String testCode,
                                   @Query("_sessionid4pad_") String sessionid);

    /**
     * This call sends no session id. The qrUrl value is percent-encoded as the url query parameter
     * next to username, and the leading slash targets the host root.
     */
    @GET("/qr2url")
    Call<QRPlayEntity> playQRResult(@Query("username") String username,
                                    @Query("url") String qrUrl);
}
