/*
 * Logs a user in with mail, password and the device's Firebase messaging token, and sends the
 * request as soon as a LoginParser is constructed. If the reply carries a token, the user's token,
 * name, email, id, file url and role are stored in Hawk and passed to the listener with status
 * "isSuccess". Other outcomes reach the listener as one status string with every other field null.
 * The two recognised server messages and any non-2xx reply give "account_disabled" or
 * "password_error", and everything else gives "disconnect".
 */
package com.sollerio.gtmccloud.api.Parser;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sollerio.gtmccloud.api.Bean.Login.LoginBean;
import com.sollerio.gtmccloud.api.Bean.Login.User;
import com.sollerio.gtmccloud.api.Method.HomeLoginAPI;
import com.sollerio.gtmccloud.widget.RRetrofit;
import com.orhanobut.hawk.Hawk;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginParser {
    /**
     * Only the response callbacks read this. If no listener is set when the reply arrives, the
     * result is dropped, though the Hawk writes still happen.
     */
    private LoginParser.OnCallBackListener listener;

    public interface OnCallBackListener {
        public void onApiCallBack(String status, String token, String mail, String name, String userid, String file_url, String role);
    }

    public void setCallBackListener(LoginParser.OnCallBackListener listener) {
        this.listener = listener;
    }

    /**
     * The call is enqueued inside the constructor and its callbacks arrive asynchronously, so set
     * the listener right after construction.
     */
    public LoginParser(String mail, String password) {
        RRetrofit.create(HomeLoginAPI.class).getAndroidInfo(mail, password, FirebaseInstanceId.getInstance().getToken()).enqueue(new Callback<LoginBean>() {

            @Override
            public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
                // A non-2xx reply skips all body checks and is reported below as password_error,
                // not as disconnect.
                if (response.isSuccessful()) {




                    // A token in the body is what marks a successful login. A 2xx body without one
                    // goes on to the message checks.
                    if(response.body().getToken()!=null) {
                        if (response.body() != null) {
                            User user = response.body().getUser();

                            Hawk.put("token", response.body().getToken());
                            Hawk.put("name", user.getName());
                            Hawk.put("email", user.getEmail());
                            // Concatenating with an empty string turns the id into text, so Hawk
                            // and the listener both get a String; for example, 42 becomes "42".
                            Hawk.put("userid", "" + user.getActualUserId());
                            Hawk.put("file_url", user.getFileUrl());
                            Hawk.put("role", user.getRole());

                            if (LoginParser.this.listener != null)
                                LoginParser.this.listener.onApiCallBack("isSuccess", response.body().getToken(), user.getEmail(), user.getName(), "" + user.getActualUserId(),user.getFileUrl(), user.getRole());

                        } else {//ok err
                            if (LoginParser.this.listener != null)
                                LoginParser.this.listener.onApiCallBack("disconnect", null, null, null, null, null, null);


                        }
                    }else{
                        // A reply with no token and no message is reported as a disconnect.
                        if(response.body().getMessage()!=null){


                            // Server messages are matched by exact text. A message that matches
                            // neither of the two is reported as a disconnect.
                            if(response.body().getMessage().equals("此帳號已停用")) {
                                if (LoginParser.this.listener != null)
                                    LoginParser.this.listener.onApiCallBack("account_disabled", null, null, null, null, null, null);
                            }

                            else if(response.body().getMessage().equals("您輸入帳號及密碼有誤")){
                                if (LoginParser.this.listener != null)
                                    LoginParser.this.listener.onApiCallBack("password_error", null, null, null, null, null, null);
                            }
                            else {
                                if (LoginParser.this.listener != null)
                                    LoginParser.this.listener.onApiCallBack("disconnect", null, null, null, null, null, null);
                            }
                        }else{
                            if (LoginParser.this.listener != null)
                                LoginParser.this.listener.onApiCallBack("disconnect", null, null, null, null, null, null);

                        }
                    }


                } else {
                    if (LoginParser.this.listener != null)
                        LoginParser.this.listener.onApiCallBack("password_error", null, null, null, null, null, null);


                }

            }

            @Override
            public void onFailure(Call<LoginBean> call, Throwable t) {
                // Failures with no HTTP reply at all, such as network errors, map to disconnect.
                if (LoginParser.this.listener != null)
                    LoginParser.this.listener.onApiCallBack("disconnect", null, null, null, null, null, null);
            }


        });
    }

}
