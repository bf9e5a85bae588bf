/*
 * Sends the app's HTTP calls with OkHttp: a JSON login post, a JSON news post, GET requests
 * relative to GtmcApplication.baseurl, and file downloads into app storage. One lazily created
 * instance serves the app, and every instance method locks that instance, so calls run one at a
 * time and a long download delays a login started meanwhile. Each method blocks on execute, so
 * callers must stay off the main thread. I/O failures come back as null rather than as exceptions.
 */
package com.sollerio.gtmccloud.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.sollerio.gtmccloud.GtmcApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

public class Connecter {
    private static Connecter instance;

    private Connecter() {
    }

    public static Connecter getInstance() {
        // The null check runs once without the lock and again inside it, so a thread that waited
        // on the lock reuses the instance the first thread created.
        if (instance == null) {
            synchronized (Connecter.class) {
                if (instance == null) {
                    instance = new Connecter();
                }
            }
        }
        return instance;
    }

    /**
     * Returns the raw response body for any HTTP status; the code is only logged, so callers tell
     * success from failure by parsing the body. Returns null if the JSON cannot be built or the
     * call throws IOException.
     */
    public synchronized String Login(String account, String password) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("account", account);
            jsonObject.put("password", password);
            // The token is added only when one is available, so a login before token registration
            // is sent without it.
            if (FirebaseInstanceId.getInstance().getToken() != null) {
                jsonObject.put("firebase_token", FirebaseInstanceId.getInstance().getToken());
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        // Each call builds a new client with 5 second limits on connecting, writing and reading. A
        // slower server makes execute throw, and the method returns null.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();

        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        Request request = new Request.Builder()
                .url(GtmcApplication.baseurl + "auth/login")
                .post(body)
                .build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            String responseBody = response.body().string();
            Log.e("GTService", "Login Message code :" + response.code());
            response.close();
            return responseBody;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;

    }

    public synchronized String getNewsJson(String lang) {
        String jsonString = null;
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // BODY level logs the full request and response, including headers and bodies.
        interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("lang", lang);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(interceptor)
                .build();
        RequestBody body = RequestBody.create(JSON, jsonObject.toString());
        String url = GtmcApplication.baseurl + "news/items";
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        Response response = null;
        try {
            // As with Login, the body is returned whatever the status code.
            response = client.newCall(request).execute();
            jsonString = response.body().string();
            response.close();
            return jsonString;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized String getJSONContent(String apiUrl) {
        String jsonString = null;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .build();
        Log.e("apiUrl", GtmcApplication.baseurl + apiUrl);
        // No method is set on the builder, so this is a GET. apiUrl is appended to baseurl as
        // given, with no separator handling.
        Request request = new Request.Builder()
                .url(GtmcApplication.baseurl + apiUrl)
                .build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
            jsonString = response.body().string();
            Log.e("jsonString", jsonString + "");
            response.close();
            return jsonString;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads urlPath to a file and returns its absolute path. It returns null for a malformed
     * URL, a non-2xx status or an I/O error. Only the connect timeout is set here. A given handler
     * receives message 107 carrying the url and a progress value for each chunk, and one such
     * message with -1 on an I/O error.
     */
    public String getFile(Context context, String urlPath, String localPath, Handler handler) {
        synchronized (this) {
            Log.v("GetFile", "Download Url: " + urlPath);

            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(5, TimeUnit.SECONDS)
                    .build();
            Request request;
            try {
                request = new Request.Builder()
                        .url(urlPath)
                        .build();
            } catch (IllegalArgumentException e) {
                // Request.Builder.url throws IllegalArgumentException for a string that is not a
                // valid http or https URL, so such input returns null without any handler message.
                return null;
            }
            Response response = null;
            BufferedOutputStream bos = null;
            try {
                response = client.newCall(request).execute();
                BufferedInputStream bis = new BufferedInputStream(response.body().byteStream());
                File localFile;
                // A path that already contains files/attachments/ is used as a full path. Any
                // other value is treated as a name under the app's files directory in attachments,
                // which is created with mkdir when missing.
                if (localPath.contains("files/attachments/")) {
                    localFile = new File(localPath);
                } else {
                    String folderPath = context.getFilesDir() + File.separator + "attachments";
                    File localFolder = new File(folderPath);
                    if (!localFolder.exists()) {
                        localFolder.mkdir();
                    }
                    localFile = new File(localFolder, localPath);
                }
                // Integer division yields the status class: 404 / 100 = 4, so an error body is
                // never written over the target file.
                if (response.code() / 100 != 2) {
                    response.close();
                    return null;
                }
                // Opening the stream here truncates any existing file with the same name.
                bos = new BufferedOutputStream(new FileOutputStream(localFile));
                int len = 0;
                byte[] bytes = new byte[1024];
                while ((len = bis.read(bytes)) != -1) {
                    bos.write(bytes, 0, len);
                    if (handler != null) {
                        Message msg = handler.obtainMessage(107);
                        Bundle bundle = new Bundle();
                        bundle.putString("url", urlPath);
                        // The value is the size of the chunk just read, at most 1024, not a
                        // running total, so a receiver must sum the values to track progress.
                        bundle.putInt("progress", len);
                        msg.setData(bundle);
                        msg.sendToTarget();
                    }
                }
                bos.flush();
                bos.close();
                bis.close();
                Log.v("GTService", "getFile Message :" + response.message());
                response.close();
                return localFile.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                // Closes the file stream and the response so neither stays open after a failed
                // read.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ignored) {
                    }
                }
                if (response != null) {
                    response.close();
                }
                if (handler != null) {
                    Message msg = handler.obtainMessage(107);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", urlPath);
                    // -1 marks failure for this url and cannot be confused with a chunk size,
                    // since no written chunk is negative.
                    bundle.putInt("progress", -1);
                    msg.setData(bundle);
                    msg.sendToTarget();
                }
            }
            return null;
        }
    }


}
