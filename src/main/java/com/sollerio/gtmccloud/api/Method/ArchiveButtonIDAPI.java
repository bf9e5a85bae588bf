package com.sollerio.gtmccloud.api.Method;

import com.sollerio.gtmccloud.archive.model.ArchiveButtonBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * The archive (folders and files) of one home button: GET app/button/{buttonId}?user_id=..
 * &firebase_token=.. (relative URL from the caller).
 */
public interface ArchiveButtonIDAPI {
    @GET
    Call<ArchiveButtonBean> getAndroidInfo(@Url String url);
}
