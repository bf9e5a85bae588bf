package com.sollerio.gtmccloud.api.Method;

import com.sollerio.gtmccloud.api.Bean.HomeCompanyBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Company info: GET company/info/?device=..&lang=..&user_id=..[&firebase_token=..]. The caller
 * builds the whole relative URL with its query.
 */
public interface HomeCompanyAPI {
    @GET
    Call<HomeCompanyBean> getAndroidInfo(@Url String url);
}
