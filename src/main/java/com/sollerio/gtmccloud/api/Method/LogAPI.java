package com.sollerio.gtmccloud.api.Method;

import com.sollerio.gtmccloud.api.Bean.Login.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Login/logout log: POST auth/login/log or auth/logout/log (the relative URL comes from the
 * caller) with the user's id as a form field.
 */
public interface LogAPI {
    @FormUrlEncoded
    @POST
    Call<LoginBean> getAndroidInfo(@Url String url, @Field("user_id") String userId);
}
