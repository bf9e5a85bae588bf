package com.sollerio.gtmccloud.api.Method;

import com.sollerio.gtmccloud.api.Bean.GroupApi.HomeGroupsBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Home groups (units and their buttons): GET group/{phone|pad_ios|pad_android}/info?device=..
 * [&firebase_token=..]&user_id=..&lang=... The caller builds the whole relative URL.
 */
public interface HomeGroupAPI {
    @GET
    Call<HomeGroupsBean> getAndroidInfo(@Url String url);
}
