/*
 * Handles a new Firebase token by reading the current instance token and sending it, with a device
 * label, to the fcm/register endpoint through a Retrofit call. The messaging service extends this
 * class, so it inherits this token handling.
 */
package com.sollerio.gtmccloud.firebase_service;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.sollerio.gtmccloud.api.Bean.RegistFCMBeam;
import com.sollerio.gtmccloud.api.Method.RegisterFCMTokenAPI;
import com.sollerio.gtmccloud.widget.RRetrofit;
import com.sollerio.gtmccloud.widget.StaticMethodPack;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {

    public MyFirebaseInstanceIDService() {

    }

    @Override
    public void onNewToken(String token) {
        // The argument token goes unused. The token sent is the one read back from FirebaseInstanceId.
        registerToken(FirebaseInstanceId.getInstance().getToken());
    }

    private void registerToken(String token) {

        String device_system;
        // isPad chooses the label: "android_pad" for a tablet, "android" otherwise.
        if (StaticMethodPack.isPad(getApplicationContext())) {
            device_system = "android_pad";
        } else {
            device_system = "android";
        }
        RegisterFCMTokenAPI registerFCMTokenAPI = RRetrofit.create(RegisterFCMTokenAPI.class);
        // enqueue runs the request asynchronously; both callbacks are empty, so neither a response
        // nor a failure is acted on, logged or retried.
        registerFCMTokenAPI.RegisterAPI(token, device_system, "fcm/register").enqueue(new Callback<RegistFCMBeam>() {
            @Override
            public void onResponse(Call<RegistFCMBeam> call, Response<RegistFCMBeam> response) {

            }

            @Override
            public void onFailure(Call<RegistFCMBeam> call, Throwable t) {

            }
        });
    }


}
