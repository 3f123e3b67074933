/*
 * POSTs a platform name as a query parameter, with no session id, to a root-relative path that
 * ignores the base URL's path.
 */
package com.pribetia.teachermobile.biz.retrofit.service;

import com.pribetia.teachermobile.bean.retrofit.SearchPlatformEntity;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface SearchPlatformService {
    @POST("/global/platform/service/settings")
    Call<SearchPlatformEntity> getPlatformList(@Query("platformName") String platformName);
}
