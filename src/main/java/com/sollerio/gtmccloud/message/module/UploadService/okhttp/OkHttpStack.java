package com.sollerio.gtmccloud.message.module.UploadService.okhttp;

import com.sollerio.gtmccloud.message.module.UploadserviceLib.http.HttpConnection;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.http.HttpStack;

import java.io.IOException;

import okhttp3.OkHttpClient;

/**
 * Sends the uploads of UploadService through the given OkHttp client.
 */
public class OkHttpStack implements HttpStack {

    private final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }

    @Override
    public HttpConnection createNewConnection(String method, String url) throws IOException {
        return new OkHttpStackConnection(client, method, url);
    }
}
