package com.sollerio.gtmccloud.message.api.Method;

import com.sollerio.gtmccloud.message.api.Bean.PostComment.PostCommentBean;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * POST a reply to a thread: multipart field "message" with the text, and the recipients as
 * repeated "group_recipients[]" and "recipients[]" fields. "{lang}/threads/{id}?token=...".
 */
public interface PostCommentAPI {
    @Multipart
    @POST
    Call<PostCommentBean> PostAPI(@Url String url, @Part("message") RequestBody message, @Part("group_recipients[]") List<RequestBody> groupRecipients, @Part("recipients[]") List<RequestBody> recipients);
}
