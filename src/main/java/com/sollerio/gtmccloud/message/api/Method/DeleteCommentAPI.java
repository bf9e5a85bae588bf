package com.sollerio.gtmccloud.message.api.Method;

import com.sollerio.gtmccloud.message.api.Bean.DeleteBean;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Url;

/**
 * DELETE a thread ("{lang}/threads/{id}?token=...") or one message of a thread
 * ("{lang}/threads/messages/{id}?token=...").
 */
public interface DeleteCommentAPI {
    @DELETE
    Call<DeleteBean> PostAPI(@Url String url);
}
