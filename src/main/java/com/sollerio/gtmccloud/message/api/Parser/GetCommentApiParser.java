/*
 * Fetches one thread with its messages and its participant ids. The caller constructs it with a
 * thread id and registers an OnCallBackListener before run(), which sends an asynchronous request
 * and keeps the Call so cancel() can abort it. A body whose text contains "No query results" is
 * reported as delete. Otherwise a body with messages goes to onSuccess together with the group and
 * individual participant id lists. Error statuses and transport failures go to failure.
 */
package com.sollerio.gtmccloud.message.api.Parser;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.sollerio.gtmccloud.message.api.Bean.GetComment.CommentBean;
import com.sollerio.gtmccloud.message.api.Bean.GetComment.Messages;
import com.sollerio.gtmccloud.message.api.Method.GetCommentAPI;
import com.sollerio.gtmccloud.widget.RRetrofit;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCommentApiParser implements Runnable {
    private Activity activity;
    private String threadId;
    /**
     * Stays null until run() starts the request; cancel() relies on it to reach that request.
     */
    Call<CommentBean> call;
    private OnCallBackListener listener;

    public interface OnCallBackListener {
        void onSuccess(CommentBean result, List<Integer> groupParticipantsIds, List<Integer> participantsIds);
        void delete();
        void failure();
    }

    /**
     * The listener is read inside the asynchronous callbacks, not when run() starts, so it must be
     * set before the reply arrives.
     */
    public void setCallBackListener(OnCallBackListener onReportListener){
        this.listener = onReportListener;
    }

    public GetCommentApiParser(Activity activity, String threadId){
        this.activity = activity;
        this.threadId = threadId;

    }

    @Override
    public void run() {


        String unitLang = Hawk.get("now_unit_lang","");
        String lang = "en";
        if(unitLang.equals("tw")){
            lang = "tw";
        }

        String url = lang +"/threads/" + this.threadId+"?token="+Hawk.get("token");
        call = RRetrofit.create(GetCommentAPI.class).getAndroidInfo(url);

        call.enqueue(new Callback<CommentBean>() {

            @Override
            public void onResponse(@NonNull Call<CommentBean> call, Response<CommentBean> response) {

                if (response.body() != null && response.isSuccessful()){

                    // Not-found is detected by matching the text of the body's toString(), not the
                    // HTTP status, so it depends on how CommentBean renders itself.
                    if(response.body().toString().contains("No query results")){
                        if(listener != null){
                            listener.delete();
                        }
                    } else {

                        Messages messages = response.body().getMessages();
                        List<Integer> groupParticipantsIds = response.body().getGroupParticipantsIds();
                        List<Integer> participantsIds =  response.body().getParticipantsIds();
                        // When messages is null, no listener method is called at all, so the
                        // caller hears nothing for that reply.
                        if (messages != null){
                            listener.onSuccess(response.body(),groupParticipantsIds,participantsIds);
                        }
                    }

                } else {
                    if(listener != null){
                        listener.failure();
                    }
                }
            }

            @Override
            public void onFailure(Call<CommentBean> call, Throwable t) {
                if(listener != null){
                    listener.failure();
                }
            }
        });
    }

    /**
     * Does nothing before run(). After run(), a cancelled Retrofit call reports through onFailure,
     * so a registered listener then receives failure().
     */
    public void cancel(){
        if(call != null){
            call.cancel();
        }
    }
}
