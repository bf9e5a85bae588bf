package com.sollerio.gtmccloud.api.Method;

import com.sollerio.gtmccloud.api.Bean.Login.LoginBean;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Login: POST auth/login as a form. A null firebase_token is left out of the form.
 */
public interface HomeLoginAPI {
    @FormUrlEncoded
    @POST("auth/login")
    Call<LoginBean> getAndroidInfo(@Field("account") String account,
                                   @Field("password") String password,
                                   @Field("firebase_token") String firebaseToken);
}
