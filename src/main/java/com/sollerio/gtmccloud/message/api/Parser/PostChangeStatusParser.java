/*
 * Updates a thread's status. The caller registers a listener with setCallBackListener, then run()
 * posts the status string as a text/plain part. It goes to the thread's language-prefixed path
 * with the stored token. Success is decided by text: only a 2xx reply whose body's toString()
 * contains "Thread updated" reaches onSuccess. Any other reply or a transport failure reaches
 * failure, and with no listener set nothing is reported.
 */
package com.sollerio.gtmccloud.message.api.Parser;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.sollerio.gtmccloud.message.api.Bean.PostChangeStatus.PostChangeStatusBean;
import com.sollerio.gtmccloud.message.api.Method.PostChangeStatusAPI;
import com.sollerio.gtmccloud.widget.RRetrofit;
import com.orhanobut.hawk.Hawk;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostChangeStatusParser implements Runnable {
    private Activity activity;
    private String threadId;
    private String status;
    private OnCallBackListener listener;

    public interface OnCallBackListener {
        void onSuccess();
        void failure();
    }

    public void setCallBackListener(OnCallBackListener onReportListener){
        this.listener = onReportListener;
    }

    public PostChangeStatusParser(Activity activity, String threadId, String status){
        this.activity = activity;
        this.threadId = threadId;
        this.status = status;
    }

    @Override
    public void run() {
        String unitLang = Hawk.get("now_unit_lang","");
        String lang = "en";
        if(unitLang.equals("tw")){
            lang = "tw";
        }

        // Only "tw" keeps its own prefix; any other stored value, including the empty default,
        // sends the request under "en".
        String url = lang+"/threads/" + this.threadId+"?token="+Hawk.get("token");

        // The status is sent exactly as given; this class does not check its value.
        RequestBody parameter = RequestBody.create(MediaType.parse("text/plain"), this.status);

        RRetrofit.create(PostChangeStatusAPI.class).PostAPI(url, parameter).enqueue(new Callback<PostChangeStatusBean>() {
            @Override
            public void onResponse(@NonNull Call<PostChangeStatusBean> call, Response<PostChangeStatusBean> response) {

                if (response.body() != null&&response.isSuccessful()){

                    // The success test depends on PostChangeStatusBean putting the server's
                    // message into its toString() output. A 2xx reply with any other text is
                    // treated as failure.
                    if (response.body() != null && response.body().toString().contains("Thread updated")){
                        if (listener != null){
                            listener.onSuccess();
                        }

                    } else {
                        if (listener != null){
                            listener.failure();
                        }
                    }

                } else {
                    if (listener != null){
                        listener.failure();
                    }
                }
            }

            @Override
            public void onFailure(Call<PostChangeStatusBean> call, Throwable t) {
                if (listener != null){
                    listener.failure();
                }
            }
        });
    }
}
