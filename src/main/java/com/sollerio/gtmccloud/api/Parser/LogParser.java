package com.sollerio.gtmccloud.api.Parser;

import com.sollerio.gtmccloud.api.Bean.Login.LoginBean;
import com.sollerio.gtmccloud.api.Method.LogAPI;
import com.sollerio.gtmccloud.widget.RRetrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends an authenticated log request to auth/<action>/log as soon as it is constructed. Only a
 * failed request reaches the listener, as "disconnect" with every other field null.
 */
public class LogParser {


    private LoginParser.OnCallBackListener listener;

    public interface OnCallBackListener {
        public void onApiCallBack(String status, String token, String mail, String name, String userid, String file_url, String role);
    }

    /**
     * Takes LoginParser's listener type. Set it right after construction, because the request is
     * already enqueued by then.
     */
    public void setCallBackListener(LoginParser.OnCallBackListener listener) {
        this.listener = listener;
    }

    public LogParser(String action, String userId) {
        String url = "auth/" + action + "/log";
        RRetrofit.create(LogAPI.class).getAndroidInfo(url, userId).enqueue(new Callback<LoginBean>() {

            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {

            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                if (LogParser.this.listener != null)
                    LogParser.this.listener.onApiCallBack("disconnect", null, null, null, null, null, null);
            }


        });
    }

}
