/*
 * Posts a new message to a thread, along with the group and participant ids it targets. The
 * constructor stores the content and id lists, and setCallBackListener registers the result
 * receiver. run() builds multipart parts and sends them asynchronously to the language-prefixed
 * thread path carrying the stored token. Both Retrofit callbacks call the listener without
 * checking it, so it must be set before the reply arrives.
 */
package com.sollerio.gtmccloud.message.api.Parser;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.sollerio.gtmccloud.message.api.Bean.PostComment.PostCommentBean;
import com.sollerio.gtmccloud.message.api.Method.PostCommentAPI;
import com.sollerio.gtmccloud.widget.RRetrofit;
import com.orhanobut.hawk.Hawk;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostCommentApiParser implements Runnable {
    private Activity activity;
    private String threadId;
    private String content;
    /**
     * May be null; run() then sends an empty list of group id parts, and the same holds for
     * participantIds.
     */
    ArrayList<Integer> groupIds;
    ArrayList<Integer> participantIds;

    private OnCallBackListener listener;

    /**
     * Receives the string "isSuccess" once the server answers, or "isFail" if the request
     * fails at the network level.
     */
    public interface OnCallBackListener {
        void onApiCallBack(String result);
    }

    public void setCallBackListener(OnCallBackListener onReportListener){
        this.listener = onReportListener;
    }

    public PostCommentApiParser(Activity activity, String threadId, String content, ArrayList<Integer> groupIds, ArrayList<Integer> participantIds){
        this.activity = activity;
        this.threadId = threadId;
        this.content = content;
        this.groupIds = groupIds;
        this.participantIds = participantIds;
    }

    @Override
    public void run() {
        // A stored "tw" keeps that prefix; anything else, including the empty default, selects
        // "en".
        String unitLang = Hawk.get("now_unit_lang","");
        String lang = "en";
        if(unitLang.equals("tw")){
            lang = "tw";
        }

        String url = lang+"/threads/" + this.threadId+"?token="+Hawk.get("token");

        // The message text travels as one text/plain part, separate from the id parts.
        RequestBody contentBody = RequestBody.create(MediaType.parse("text/plain"), this.content);
        List<RequestBody> groupIdsBody = new LinkedList<>();
        if(groupIds != null) {
            for (Integer groupId : groupIds) {
                // Each id becomes its own part; for example, group ids [4, 9] produce two parts
                // holding "4" and "9".
                groupIdsBody.add(toPlainTextBody(groupId + ""));
            }
        }

        // Built the same way as the group id parts, so an empty or null participant list yields no
        // parts.
        List<RequestBody> participantsIdsBody = new LinkedList<>();
        if(participantIds != null) {
            for (Integer id : participantIds) {
                participantsIdsBody.add(toPlainTextBody(id + ""));
            }
        }


        RRetrofit.create(PostCommentAPI.class).PostAPI(url, contentBody, groupIdsBody, participantsIdsBody).enqueue(new Callback<PostCommentBean>() {
            @Override
            public void onResponse(@NonNull Call<PostCommentBean> call, Response<PostCommentBean> response) {

                listener.onApiCallBack("isSuccess");
            }

            @Override
            public void onFailure(Call<PostCommentBean> call, Throwable t) {
                listener.onApiCallBack("isFail");
            }
        });
    }

    /**
     * Wraps one value as a text/plain request body; it is used for each group and participant id.
     */
    private RequestBody toPlainTextBody(String text) {
        return RequestBody.create(MediaType.parse("text/plain"), text);
    }
}
