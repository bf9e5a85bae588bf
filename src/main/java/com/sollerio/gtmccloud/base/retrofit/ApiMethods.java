package com.sollerio.gtmccloud.base.retrofit;

import android.content.Context;

import com.sollerio.gtmccloud.api.Method.ArchiveButtonIDAPI;
import com.sollerio.gtmccloud.archive.model.ArchiveButtonBean;
import com.sollerio.gtmccloud.base.retrofit.observer.MyObserver;
import com.sollerio.gtmccloud.widget.RRetrofit;

/**
 * Requests whose results go to a MyObserver.
 */
public class ApiMethods {

    private ApiMethods() {
    }

    /**
     * GETs an archive button's folders and files; url is relative to the base url, e.g.
     * "app/button/12?user_id=5&firebase_token=...".
     */
    public static void getArchiveData(Context context, MyObserver<ArchiveButtonBean> observer, String url) {
        RRetrofit.create(ArchiveButtonIDAPI.class).getAndroidInfo(url).enqueue(observer);
    }
}
