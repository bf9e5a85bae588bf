/*
 * Deletes a single message inside a thread, addressed by message id rather than thread id. run()
 * builds the "/threads/messages/" path with a language prefix and the stored token. It sends the
 * request asynchronously through the same DeleteCommentAPI interface used for whole threads. The
 * RequestCallBack gets success only when the returned body exists and reports itself deleted, and
 * fail otherwise.
 */
package com.sollerio.gtmccloud.message.api.Parser;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.sollerio.gtmccloud.message.api.Bean.DeleteBean;
import com.sollerio.gtmccloud.message.api.Method.DeleteCommentAPI;
import com.sollerio.gtmccloud.widget.RRetrofit;
import com.orhanobut.hawk.Hawk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteCommentMessageApiParser implements Runnable {
    private Activity activity;
    private int messageId;

    private RequestCallBack callBack;


    public interface RequestCallBack {
        void success();
        void fail();
    }

    public DeleteCommentMessageApiParser(Activity activity, int messageId, RequestCallBack callBack){
        this.activity = activity;
        this.messageId = messageId;

        this.callBack = callBack;
    }
    @Override
    public void run() {
        String unitLang = Hawk.get("now_unit_lang","");
        String lang = "en";
        // Only an exact "tw" selects that prefix. Any other value, or the empty default, gives
        // "en". For example, message 5 becomes "en/threads/messages/5?token=...".
        if(unitLang.equals("tw")){
            lang = "tw";
        }
        String url = lang+"/threads/messages/" + this.messageId+"?token="+Hawk.get("token");

        RRetrofit.create(DeleteCommentAPI.class).PostAPI(url).enqueue(new Callback<DeleteBean>() {
            @Override
            public void onResponse(@NonNull Call<DeleteBean> call, Response<DeleteBean> response) {

                // An error status normally leaves the body null, so the null check routes it to
                // fail before the deleted flag is read.
                if (response.body() != null && response.body().isDeleted()){
                    callBack.success();
                } else {
                    callBack.fail();
                }
            }

            @Override
            public void onFailure(Call<DeleteBean> call, Throwable t) {
                callBack.fail();
            }
        });
    }
}
