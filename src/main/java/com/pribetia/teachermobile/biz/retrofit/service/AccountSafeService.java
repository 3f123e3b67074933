/*
 * Declares the account endpoints as Retrofit calls: reading login info, binding and unbinding a
 * mobile number or mail, checking the password, and the public password-reset requests by mail or
 * mobile. Each method returns an unexecuted Call that the caller must execute or enqueue, and a
 * Call can run only once. Every method passes the session id as the _sessionid4pad_ query
 * parameter.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.AccountSafeInfoEntity;
import com.pribetia.teachermobile.bean.retrofit.CommonEntity;
import com.pribetia.teachermobile.bean.retrofit.ResetPswUserMsgEntity;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface AccountSafeService {

    @POST("main/account/logininfo")
    Call<AccountSafeInfoEntity> getLoginInfo(@Query("_sessionid4pad_") String sessionId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root instead of appending
     * it to the base URL's path, unlike the other endpoints here.
     */
    @POST("/main/account/mobile/binding")
    Call<CommonEntity> bindingMobile(@Query("mobile") String mobile, @Query("captcha") String captcha, @Query("_sessionid4pad_") String sessionId);

    @POST("main/account/mail/binding")
    Call<CommonEntity> bindingMail(@Query("mail") String mail, @Query("deviceType") int deviceType, @Query("_sessionid4pad_") String sessionId);

    /**
     * The password goes in the form-encoded body, while the session id still travels in the URL
     * query.
     */
    @FormUrlEncoded
    @POST("main/account/password/check")
    Call<CommonEntity> checkPassword(@Field("password") String password, @Query("_sessionid4pad_") String sessionId);

    @POST("main/account/mobile/captcha/send")
    Call<CommonEntity> getVerificationCode(@Query("mobile") String mobile, @Query("deviceType") int deviceType, @Query("_sessionid4pad_") String sessionId);

    @POST("main/account/mobile/unbundling")
    Call<CommonEntity> unBundlingPhone(@Query("_sessionid4pad_") String sessionId);

    @POST("main/account/mail/unbundling")
    Call<CommonEntity> unBundlingMail(@Query("_sessionid4pad_") String sessionId);

    @POST("main/public/password/mail/captcha/send")
    Call<CommonEntity> sendMail(@Query("loginMail") String loginMail, @Query("deviceType") int deviceType, @Query("_sessionid4pad_") String sessionId);

    @POST("main/public/password/mail/check")
    Call<CommonEntity> checkMail(@Query("loginMail") String loginMail, @Query("_sessionid4pad_") String sessionId);

    /**
     * Mixes query parameters with one form field: userCode, orgCode, deviceType and resetType go
     * in the URL, and only the new password goes in the body; the Java parameter userId is sent
     * under the key userCode.
     */
    @FormUrlEncoded
    @POST("main/public/password/update")
    Call<CommonEntity> resetPassword(@Query("userCode") String userId, @Query("orgCode") String orgCode, @Field("password") String psw, @Query("deviceType") int deviceType, @Query("resetType") int resetType, @Query("_sessionid4pad_") String sessionId);

    @POST("main/public/password/mobile/check")
    Call<CommonEntity> checkPhoneNumIsExist(@Query("loginMobile") String loginMobile, @Query("_sessionid4pad_") String sessionId);

    @POST("main/public/password/mobile/captcha/send")
    Call<CommonEntity> sendVerificationCode(@Query("loginMobile") String loginMobile, @Query("deviceType") int deviceType, @Query("_sessionid4pad_") String sessionId);

    @POST("main/public/password/mobile/captcha/check")
    Call<ResetPswUserMsgEntity> checkVerificationCode(@Query("loginMobile") String loginMobile, @Query("captcha") String captcha, @Query("_sessionid4pad_") String sessionId);
}
