/*
 * Declares one GET whose whole URL is given on each call, returning the raw, undecoded response
 * body.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

public interface BztUrlService {

    @GET
    Call<ResponseBody> checkUrl(@Url String url);
}
