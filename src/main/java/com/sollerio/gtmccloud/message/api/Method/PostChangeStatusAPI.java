package com.sollerio.gtmccloud.message.api.Method;

import com.sollerio.gtmccloud.message.api.Bean.PostChangeStatus.PostChangeStatusBean;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * PUT a new status of a thread as the multipart field "status" (1-based id):
 * "{lang}/threads/{id}?token=...".
 */
public interface PostChangeStatusAPI {
    @Multipart
    @PUT
    Call<PostChangeStatusBean> PostAPI(@Url String url, @Part("status") RequestBody status);
}
