/*
 * Loads the groups and users offered when creating a thread. After setCallBackListener, run()
 * sends an asynchronous request and stores the Call so cancle() can abort it. A successful reply
 * passes both lists to onSuccess, while error statuses and transport failures go to failure.
 */
package com.sollerio.gtmccloud.message.api.Parser;

import androidx.annotation.NonNull;

import com.sollerio.gtmccloud.message.api.Bean.GetCreate.CreateBean;
import com.sollerio.gtmccloud.message.api.Bean.GetCreate.GroupsItem;
import com.sollerio.gtmccloud.message.api.Bean.GetCreate.UsersItem;
import com.sollerio.gtmccloud.message.api.Method.GetCreateAPI;
import com.sollerio.gtmccloud.widget.RRetrofit;
import com.orhanobut.hawk.Hawk;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetCreateApiParser implements Runnable {
    private OnCallBackListener listener;
    private Call<CreateBean> call;

    public interface OnCallBackListener {
        void onSuccess(List<GroupsItem> groups, List<UsersItem> users);
        void failure();
    }

    public void setCallBackListener(OnCallBackListener onReportListener){
        this.listener = onReportListener;
    }

    public GetCreateApiParser(){}
    @Override
    public void run() {
        // The path always uses the "tw" prefix instead of reading "now_unit_lang"; only the token
        // comes from Hawk.
        String url = "tw/threads/create" +"?token="+Hawk.get("token");
        call = RRetrofit.create(GetCreateAPI.class).getAndroidInfo(url);
        call.enqueue(new Callback<CreateBean>() {

            @Override
            public void onResponse(@NonNull Call<CreateBean> call, Response<CreateBean> response) {
                if (response.body() != null && response.isSuccessful()){
                    List<GroupsItem> addGroups = response.body().getGroups();
                    List<UsersItem> addParticipants =  response.body().getUsers();
                    // onSuccess fires when at least one list is present, so either argument may
                    // arrive as null. When both are null, no callback is made.
                    if (addGroups != null || addParticipants != null){
                        listener.onSuccess(addGroups,addParticipants);
                    }

                } else {
                    if (listener != null){
                        listener.failure();
                    }
                }
            }

            @Override
            public void onFailure(Call<CreateBean> call, Throwable t) {
                if (listener != null){
                    listener.failure();
                }
            }
        });
    }

    /**
     * Has no effect before run(). Afterwards, the cancelled call reports through onFailure and so
     * reaches failure() if a listener is set.
     */
    public void cancle(){
        if (call != null){
            call.cancel();
        }
    }
}
