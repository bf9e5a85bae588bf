/*
 * Reports to a listener whether the server accepted a request for an ad id and language, using one
 * of three status strings. The request starts in the constructor, and the response body is never
 * read.
 */
package com.sollerio.gtmccloud.api.Parser;

import com.sollerio.gtmccloud.api.Bean.AdBean;
import com.sollerio.gtmccloud.api.Method.AdsReadedAPI;
import com.sollerio.gtmccloud.widget.RRetrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsReadedParser {
    /**
     * Read only when the Retrofit callback fires, so it can be set after construction. While it is
     * null, the outcome is dropped.
     */
    private OnCallBackListener callBackListener;
    public void setCallBackListener(OnCallBackListener listener) {
        callBackListener = listener;
    }

    public interface OnCallBackListener {
        void onApiCallBack(String msg);
    }

    public AdsReadedParser(String adId, String ad_lang) {
        AdsReadedAPI api = RRetrofit.create(AdsReadedAPI.class);
        Call<AdBean> callAsync = api.getAndroidInfo(ad_lang, adId);

        callAsync.enqueue(new Callback<AdBean>() {
            @Override
            public void onResponse(Call<AdBean> call, Response<AdBean> response) {
                // Any 2xx status gives "isSuccess" and other HTTP codes give "isError".
                // "disconnect" below means no HTTP response arrived at all.
                if (response.isSuccessful()) {
                    if (callBackListener != null) {
                        callBackListener.onApiCallBack("isSuccess");
                    }
                } else {
                    if (callBackListener != null) {
                        callBackListener.onApiCallBack("isError");
                    }
                }
            }

            @Override
            public void onFailure(Call<AdBean> call, Throwable t) {
                if (callBackListener != null) {
                    callBackListener.onApiCallBack("disconnect");
                }
            }
        });
    }
}
