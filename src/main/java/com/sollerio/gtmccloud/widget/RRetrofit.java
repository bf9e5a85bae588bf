package com.sollerio.gtmccloud.widget;

import android.os.Handler;
import android.os.Looper;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.sollerio.gtmccloud.GtmcApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Builds the Retrofit services of the portal API. Each create reads GtmcApplication.baseurl anew,
 * so a base URL set after start-up is used by every later call. Bodies are read with Jackson (the
 * beans carry Jackson annotations); keys a bean does not know are skipped. Callbacks run on the
 * main thread, where the parsers' listeners touch views.
 */
public class RRetrofit {

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private RRetrofit() {
    }

    public static <T> T create(Class<T> service) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(GtmcApplication.baseurl)
                .addConverterFactory(JacksonConverterFactory.create(MAPPER))
                .client(CLIENT)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
        return retrofit.create(service);
    }
}
