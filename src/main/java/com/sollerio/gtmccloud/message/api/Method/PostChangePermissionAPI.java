package com.sollerio.gtmccloud.message.api.Method;

import com.sollerio.gtmccloud.message.api.Bean.PostComment.PostCommentBean;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * PUT the recipients of a thread, one multipart field per id: "group_recipients[]" for groups and
 * "recipients[]" for people. "{lang}/threads/{id}?token=...".
 */
public interface PostChangePermissionAPI {
    @Multipart
    @PUT
    Call<PostCommentBean> PostAPI(@Url String url, @Part("group_recipients[]") List<RequestBody> groupRecipients, @Part("recipients[]") List<RequestBody> recipients);
}
