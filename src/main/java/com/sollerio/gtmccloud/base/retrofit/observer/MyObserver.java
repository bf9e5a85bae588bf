package com.sollerio.gtmccloud.base.retrofit.observer;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands a request's result to an ObserverOnNextListener: a successful answer with a body goes to
 * onNext, anything else (an error status, no body, no connection) to onError.
 */
public class MyObserver<T> implements Callback<T> {
    private final Context context;
    private final ObserverOnNextListener<T> listener;

    public MyObserver(Context context, ObserverOnNextListener<T> listener) {
        this.context = context;
        this.listener = listener;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        if (response.isSuccessful() && response.body() != null) {
            listener.onNext(response.body());
        } else {
            listener.onError(new IOException("HTTP " + response.code() + " " + response.message()));
        }
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        listener.onError(t);
    }
}
