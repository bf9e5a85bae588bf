package com.sollerio.gtmccloud.api.Method;

import com.sollerio.gtmccloud.api.Bean.NewsContentApi.NewsContentBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * One news item with its content blocks: GET news/items/{id} (relative URL from the caller).
 */
public interface NewsContentAPI {
    @GET
    Call<NewsContentBean> getAndroidInfo(@Url String url);
}
