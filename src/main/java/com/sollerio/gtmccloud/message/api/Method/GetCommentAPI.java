package com.sollerio.gtmccloud.message.api.Method;

import com.sollerio.gtmccloud.message.api.Bean.GetComment.CommentBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * GET one thread with its messages: "{lang}/threads/{id}?token=...".
 */
public interface GetCommentAPI {
    @GET
    Call<CommentBean> getAndroidInfo(@Url String url);
}
