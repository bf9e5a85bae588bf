/*
 * Fetches company and app-permission info for the current device, language and user. It publishes
 * the result both as a HomeCompanyApiFinshEvent on the EventBus and through an optional listener.
 * The constructor builds and enqueues the request, so creating the object is what starts it. A
 * rejected or empty response resets the stored user id to -1 and denies the app, while a network
 * failure lets the app through.
 */
package com.sollerio.gtmccloud.api.Parser;

import android.app.Activity;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sollerio.gtmccloud.api.Bean.HomeCompanyBean;
import com.sollerio.gtmccloud.api.Method.HomeCompanyAPI;
import com.sollerio.gtmccloud.event.HomeCompanyApiFinshEvent;
import com.sollerio.gtmccloud.widget.RRetrofit;
import com.sollerio.gtmccloud.widget.StaticMethodPack;
import com.orhanobut.hawk.Hawk;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeCompanyApiParser {
    private Activity activity;
    /**
     * Read only when the response arrives, so a listener set after construction is still used. The
     * two flags it receives are the parsed app_allowable and unit_allowable values.
     */
    private OnCallBackListener callBackListener;

    public void setCallBackListener(OnCallBackListener listener) {
        callBackListener = listener;
    }

    public interface OnCallBackListener {
        void onApiCallBack(boolean allowable, boolean unit_allowable);
    }

    public HomeCompanyApiParser(Activity activity) {
        this.activity = activity;
        loadCompanyInfo();
    }

    private void loadCompanyInfo(){
        // For example, a tablet with no stored unit language, a Chinese locale, no stored user and
        // a token yields company/info/?device=android_pad&lang=tw&user_id=-1&firebase_token=
        // followed by the token.
        String api_url="company/info/?";

        if (StaticMethodPack.isPad(activity.getApplicationContext())){
            api_url += "device=android_pad";
        }else {
            api_url += "device=android";
        }

        // The string "null" is the default meaning no unit language has been chosen; in that case
        // the device locale picks tw, jp or en. Otherwise the stored value is sent as is.
        if (Hawk.get("now_unit_lang", "null").equals("null")){
            if (Locale.getDefault().getLanguage().contains("zh")){
                api_url += "&lang=tw";
            }else if (Locale.getDefault().getLanguage().contains("ja") || Locale.getDefault().getLanguage().contains("JP")){
                api_url += "&lang=jp";
            }else{
                api_url += "&lang=en";
            }
        }else {
            api_url += "&lang=" + Hawk.get("now_unit_lang", "en");
        }

        if (Hawk.get("userid", "").equals("")){
            api_url += "&user_id=-1";
        }else {
            api_url += "&user_id=" + Hawk.get("userid", "");
        }

        // Unlike the archive request, this one leaves the token parameter out entirely when no
        // token is available.
        if (FirebaseInstanceId.getInstance() != null && FirebaseInstanceId.getInstance().getToken() != null) {
            api_url += "&firebase_token=" + FirebaseInstanceId.getInstance().getToken();
        }

        HomeCompanyAPI api = RRetrofit.create(HomeCompanyAPI.class);
        Call<HomeCompanyBean> requestCall = api.getAndroidInfo(api_url);

        requestCall.enqueue(new Callback<HomeCompanyBean>() {
            @Override
            public void onResponse(Call<HomeCompanyBean> call, Response<HomeCompanyBean> response) {
                // A non-2xx status, an empty body or any status other than exactly 200 counts as
                // rejection. The stored user id is reset to -1, and the listener gets false for
                // both flags.
                if (!response.isSuccessful()||(response.body()==null)||(response.code() != 200)){
                    HomeCompanyApiFinshEvent homeCompanyApiFinshEvent = new HomeCompanyApiFinshEvent();
                    Hawk.put("userid", "-1");
                    homeCompanyApiFinshEvent.setApp_allowable(false);
                    // 發送接口完成狀態
                    EventBus.getDefault().post(homeCompanyApiFinshEvent);
                    if (callBackListener != null) {
                        callBackListener.onApiCallBack(false, false);
                    }
                }else{
                    HomeCompanyApiFinshEvent homeCompanyApiFinshEvent = new HomeCompanyApiFinshEvent();
                    // Flags arrive as strings, and only exactly "true" becomes true. A null leaves
                    // the event field unset.
                    if (response.body().getAppAllowable() != null) {
                        homeCompanyApiFinshEvent.setApp_allowable(response.body().getAppAllowable().equals("true") ? true : false);
                    }
                    if (response.body().getUnitAllowable() != null){
                        homeCompanyApiFinshEvent.setUnit_allowable(response.body().getUnitAllowable().equals("true") ? true : false);
                    }
                    homeCompanyApiFinshEvent.setUpdated(response.body().getUpdated());
                    homeCompanyApiFinshEvent.setUser_status(response.body().getUserStatus());
                    homeCompanyApiFinshEvent.setId(response.body().getId());
                    homeCompanyApiFinshEvent.setFirebase_token(response.body().getFirebaseToken());
                    homeCompanyApiFinshEvent.setUser_id(response.body().getUserId());
                    homeCompanyApiFinshEvent.setDevice_system(response.body().getDeviceSystem());
                    homeCompanyApiFinshEvent.setHome_updated(response.body().getHomeUpdated());
                    homeCompanyApiFinshEvent.setArchive_updated(response.body().getArchiveUpdated());
                    homeCompanyApiFinshEvent.setLang(response.body().getLang());
                    homeCompanyApiFinshEvent.setForce(response.body().getForce());
                    homeCompanyApiFinshEvent.setUpdate(response.body().getUpdate());
                    if (response.body().getJsonMemberPublic() != null) {
                        homeCompanyApiFinshEvent.setPublicX(response.body().getJsonMemberPublic().equals("true") ? true : false);
                    }

                    // 發送接口完成狀態
                    EventBus.getDefault().post(homeCompanyApiFinshEvent);
                    if (callBackListener != null) {
                        // Recomputed with "true".equals, so a missing flag is passed as false
                        // instead of throwing.
                        callBackListener.onApiCallBack("true".equals(response.body().getAppAllowable()), "true".equals(response.body().getUnitAllowable()));
                    }
                }
            }
            @Override
            public void onFailure(Call<HomeCompanyBean> call, Throwable t) {
                // A network failure counts as allowed: the event carries app_allowable true with
                // nothing else set, and the listener gets true and false.
                HomeCompanyApiFinshEvent homeCompanyApiFinshEvent = new HomeCompanyApiFinshEvent();
                // 接口失敗，自動放行。
                homeCompanyApiFinshEvent.setApp_allowable(true);
                // 發送接口完成狀態
                EventBus.getDefault().post(homeCompanyApiFinshEvent);
                if (callBackListener != null) {
                    callBackListener.onApiCallBack(true, false);
                }
            }
        });
    }
}
