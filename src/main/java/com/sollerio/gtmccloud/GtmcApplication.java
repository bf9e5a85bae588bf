/*
 * Sets up process-wide services when the app starts: analytics, the upload service with its own
 * OkHttp client, a blur policy, an image preview loader, Hawk storage and the Exo-backed video
 * player. attachBaseContext installs MultiDex before onCreate runs, and the public static fields
 * act as app-wide settings any class can read or change.
 */
package com.sollerio.gtmccloud;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.sollerio.gtmccloud.message.module.UploadService.okhttp.OkHttpStack;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.UploadService;
import com.sollerio.gtmccloud.widget.blur.etsyblur.SmartAsyncPolicyHolder;
import com.sollerio.gtmccloud.widget.preview_picture.Module.previewlibrary.ZoomMediaLoader;
import com.sollerio.gtmccloud.widget.preview_picture.TestImageLoader;
import com.orhanobut.hawk.Hawk;
import com.shuyu.gsyvideoplayer.cache.CacheFactory;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;
import tv.danmaku.ijk.media.exo2.ExoPlayerCacheManager;
import tv.danmaku.ijk.media.exo2.ExoSourceManager;

public class GtmcApplication extends Application {
    /**
     * Shared base address that other classes read; as a mutable static, any reassignment is seen
     * everywhere in the process.
     */
    public static String baseurl = "http://test.cloud-portal.example/api/portal-developer/";
    public static boolean isCustomizedMainMode = false;
    public static boolean isMobileMode = false;

    @Override
    public void onCreate() {
        super.onCreate();
        FirebaseAnalytics.getInstance(this);
        UploadService.NAMESPACE = "com.sollerio.gtmccloud";
        // The upload service sends its requests through the client built by createHttpClient.
        UploadService.HTTP_STACK = new OkHttpStack(createHttpClient());

        UploadService.BACKOFF_MULTIPLIER = 2;

        SmartAsyncPolicyHolder.INSTANCE.init(getApplicationContext());
        ZoomMediaLoader.getInstance().init(new TestImageLoader());

        Hawk.init(this).build();

        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        CacheFactory.setCacheManager(ExoPlayerCacheManager.class);
        ExoSourceManager.setSkipSSLChain(false);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        //解決65535問題
        MultiDex.install(this);
    }

    /**
     * Write timeout is 480 seconds against 30 for connect and read, leaving long request bodies
     * time to send; cache(null) turns off response caching.
     */
    private OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(480, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addNetworkInterceptor(GtmcApplication::buildAndProceed)
                .cache(null)
                .build();
    }

    // Passes every request on as an unchanged rebuilt copy
    private static Response buildAndProceed(Interceptor.Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();
        // As a network interceptor this runs for each network request, including every redirect
        // the client follows.
        return chain.proceed(requestBuilder.build());
    }
}
