/*
 * Registers the device's Firebase messaging token with the server at fcm/register, tagged
 * "android", as soon as it is constructed. It builds its own Retrofit instance on
 * GtmcApplication.baseurl with a Gson converter instead of using the shared RRetrofit client. Only
 * a failed request reaches the listener, with false; a reply that arrives is not reported,
 * whatever its status.
 */
package com.sollerio.gtmccloud.api.Parser;

import android.content.Context;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sollerio.gtmccloud.GtmcApplication;
import com.sollerio.gtmccloud.api.Bean.RegistFCMBeam;
import com.sollerio.gtmccloud.api.Method.RegisterFCMTokenAPI;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RegisterFCMParser {
    private OnCallBackListener listener;

    public interface OnCallBackListener {
        public void onApiCallBack(boolean success);
    }

    public void setCallBackListener(OnCallBackListener listener) {
        this.listener = listener;
    }

    public RegisterFCMParser(Context context) {

        // Without a token there is nothing to register, so no request is made and the listener is
        // never called.
        if(FirebaseInstanceId.getInstance().getToken() == null){
            return;
        }

        OkHttpClient.Builder newBuilder = new OkHttpClient.Builder();

        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(GtmcApplication.baseurl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(newBuilder.build())
                .build();


        // The token is read again after the check above, and this is the value the request sends.
        String token=FirebaseInstanceId.getInstance().getToken();


        mRetrofit.create(RegisterFCMTokenAPI.class).RegisterAPI(token,"android","fcm/register")
                .enqueue(new Callback<RegistFCMBeam>() {

            @Override
            public void onResponse(Call<RegistFCMBeam> call, Response<RegistFCMBeam> response) {
                response.isSuccessful();
            }

            @Override
            public void onFailure(Call<RegistFCMBeam> call, Throwable t) {
                // To hear about a failure, the listener must be set before the failure arrives.
                if (RegisterFCMParser.this.listener != null)
                    RegisterFCMParser.this.listener.onApiCallBack(false);
            }


        });
    }

}
