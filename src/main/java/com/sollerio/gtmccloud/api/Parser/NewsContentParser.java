/*
 * Fetches one news item from news/items/<newsId> as soon as it is constructed. It reports the
 * result to the listener as content, as empty data or as a disconnect. A 2xx body whose message is
 * exactly "No data" counts as empty, and any other 2xx body goes to onSuccess.
 */
package com.sollerio.gtmccloud.api.Parser;

import com.sollerio.gtmccloud.api.Bean.NewsContentApi.NewsContentBean;
import com.sollerio.gtmccloud.api.Method.NewsContentAPI;
import com.sollerio.gtmccloud.widget.RRetrofit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsContentParser {

    private OnCallBackListener listener;

    public interface OnCallBackListener {
        public void onSuccess(NewsContentBean newsContentBean);
        public void onDisconnect();
        public void onEmptyData();
    }

    public void setCallBackListener(OnCallBackListener listener) {
        this.listener = listener;
    }

    public NewsContentParser(String newsId) {
        // For example, newsId "15" gives the relative path news/items/15.
        String url="news/items/"+newsId;
        RRetrofit.create(NewsContentAPI.class).getAndroidInfo(url).enqueue(new Callback<NewsContentBean>() {

            @Override
            public void onResponse(Call<NewsContentBean> call, Response<NewsContentBean> response) {
                if (listener == null){
                    return;
                }
                if (response.isSuccessful()) {
                    // A null body or a null message throws here, and the empty catch lets it fall
                    // through to onSuccess. This means onSuccess may be given a null body.
                    try{
                        if (response.body().getMessage().equals("No data")){
                            listener.onEmptyData();
                            return;
                        }
                    }catch (Exception ex){

                    }
                    listener.onSuccess(response.body());
                }else {
                    // Non-2xx replies and transport failures are both reported as onDisconnect.
                    listener.onDisconnect();
                }
            }

            @Override
            public void onFailure(Call<NewsContentBean> call, Throwable t) {
                if (listener != null)
                    listener.onDisconnect();
            }


        });
    }

}
