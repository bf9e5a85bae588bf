package com.sollerio.gtmccloud.message.api.Method;

import com.sollerio.gtmccloud.message.api.Bean.GetCreate.CreateBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * GET the groups and users a thread can be addressed to: "tw/threads/create?token=...".
 */
public interface GetCreateAPI {
    @GET
    Call<CreateBean> getAndroidInfo(@Url String url);
}
