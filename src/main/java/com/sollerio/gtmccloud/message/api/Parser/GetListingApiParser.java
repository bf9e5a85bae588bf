/*
 * Fetches a thread listing from a URL supplied by the caller and hands the Threads object to the
 * RequestCallBack. run() starts an asynchronous request and keeps the Call so cancle() can stop
 * it. The callback receives fail for a missing body, a status other than 200, or a transport
 * failure.
 */
package com.sollerio.gtmccloud.message.api.Parser;

import android.app.Activity;
import android.util.Log;

import androidx.annotation.NonNull;

import com.sollerio.gtmccloud.message.api.Bean.GetListing.ListingBean;
import com.sollerio.gtmccloud.message.api.Bean.GetListing.Threads;
import com.sollerio.gtmccloud.message.api.Method.GetListingAPI;
import com.sollerio.gtmccloud.widget.RRetrofit;

import java.text.SimpleDateFormat;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetListingApiParser implements Runnable {
    private Activity activity;
    Call<ListingBean> call;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");

    private RequestCallBack callBack;
    /**
     * The full relative request path, already carrying whatever language prefix and token the
     * caller chose; this class adds nothing to it.
     */
    String url;

    public interface RequestCallBack {
        void success(Threads threads);
        void fail();
    }

    public GetListingApiParser(Activity activity, String url, RequestCallBack callBack){
        this.activity = activity;
        this.url = url;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        call = RRetrofit.create(GetListingAPI.class).getAndroidInfo(this.url);

        call.enqueue(new Callback<ListingBean>() {

            @Override
            public void onResponse(@NonNull Call<ListingBean> call, Response<ListingBean> response) {

                Log.e("onResponse","onResponse");
                // The status must be exactly 200, so other 2xx codes such as 204 are treated as
                // failure even though isSuccessful() accepts them.
                if (response.body() != null && response.isSuccessful() && response.code() == 200){
                    Threads threads = response.body().getThreads();
                    // A 200 reply without threads calls neither success nor fail.
                    if (threads != null){
                        callBack.success(threads);
                    }

                } else {
                    callBack.fail();
                }
            }

            @Override
            public void onFailure(Call<ListingBean> call, Throwable t) {
                Log.e("onFailure","onFailure");
                callBack.fail();
            }
        });
    }

    /**
     * Does nothing before run(). Once cancelled, the call reports through onFailure, which calls
     * fail.
     */
    public void cancle(){
        if (call != null){
            call.cancel();
        }
    }

}
