package com.sollerio.gtmccloud.base.retrofit.observer;

import okhttp3.Response;

/**
 * Receives the result of a request made through ApiMethods.
 */
public interface ObserverOnNextListener<T> {
    Response onNext(T t);

    void onError(Throwable e);
}
