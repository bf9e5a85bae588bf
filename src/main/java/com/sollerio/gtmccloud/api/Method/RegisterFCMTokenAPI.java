package com.sollerio.gtmccloud.api.Method;

import com.sollerio.gtmccloud.api.Bean.RegistFCMBeam;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Registers this device's FCM token: POST fcm/register (relative URL from the caller) with the
 * token and the device kind ("android" or "android_pad").
 */
public interface RegisterFCMTokenAPI {
    @FormUrlEncoded
    @POST
    Call<RegistFCMBeam> RegisterAPI(@Field("fcm_token") String fcmToken,
                                    @Field("device") String device,
                                    @Url String url);
}
