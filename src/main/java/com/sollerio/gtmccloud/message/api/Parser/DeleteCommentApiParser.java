/*
 * Deletes one thread on the server. The constructor stores the thread id and a RequestCallBack,
 * and run() builds a language-prefixed path carrying the stored token. It then sends the request
 * asynchronously through the DeleteCommentAPI Retrofit interface. Only a reply whose body exists
 * and reports itself deleted reaches success; any other reply and any transport failure reach
 * fail.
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

public class DeleteCommentApiParser implements Runnable {
    private Activity activity;
    private int threadId;

    private RequestCallBack callBack;


    public interface RequestCallBack {
        void success();
        void fail();
    }

    public DeleteCommentApiParser(Activity activity, int threadId, RequestCallBack callBack){
        this.activity = activity;
        this.threadId = threadId;

        this.callBack = callBack;
    }
    @Override
    public void run() {
        String unitLang = Hawk.get("now_unit_lang","");
        String lang = "en";
        // Any stored language other than "tw" falls back to "en", and so does the empty default
        // when nothing is stored. For example, "tw" with thread 12 gives
        // "tw/threads/12?token=...", while "jp" gives "en/threads/12?token=...".
        if(unitLang.equals("tw")){
            lang = "tw";
        }
        String url = lang+"/threads/" + this.threadId+"?token="+Hawk.get("token");

        RRetrofit.create(DeleteCommentAPI.class).PostAPI(url).enqueue(new Callback<DeleteBean>() {
            @Override
            public void onResponse(@NonNull Call<DeleteBean> call, Response<DeleteBean> response) {

                // A missing body, as Retrofit leaves for an error status, counts as failure, so
                // success needs both a parsed body and its deleted flag.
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
