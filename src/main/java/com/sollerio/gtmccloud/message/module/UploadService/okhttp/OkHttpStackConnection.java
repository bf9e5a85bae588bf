package com.sollerio.gtmccloud.message.module.UploadService.okhttp;

import com.sollerio.gtmccloud.message.module.UploadserviceLib.NameValue;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.ServerResponse;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.http.BodyWriter;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.http.HttpConnection;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpMethod;
import okio.BufferedSink;

/**
 * One upload request made with OkHttp. The body is streamed: OkHttp asks for it when the
 * connection is ready and the upload task writes it through an OkHttpBodyWriter.
 */
class OkHttpStackConnection implements HttpConnection {

    private final OkHttpClient client;
    private final String method;
    private final Request.Builder requestBuilder;
    private long bodyLength = -1;
    private MediaType contentType;
    private Response response;

    OkHttpStackConnection(OkHttpClient client, String method, String url) {
        this.client = client;
        this.method = method;
        this.requestBuilder = new Request.Builder().url(url);
    }

    @Override
    public HttpConnection setHeaders(List<NameValue> requestHeaders) {
        for (NameValue header : requestHeaders) {
            if ("content-type".equals(header.getName().trim().toLowerCase(Locale.ROOT))) {
                contentType = MediaType.parse(header.getValue().trim());
            }
            requestBuilder.header(header.getName().trim(), header.getValue().trim());
        }
        return this;
    }

    @Override
    public HttpConnection setTotalBodyBytes(long totalBodyBytes, boolean isFixedLengthStreamingMode) {
        bodyLength = isFixedLengthStreamingMode ? totalBodyBytes : -1;
        return this;
    }

    @Override
    public ServerResponse getResponse(final RequestBodyDelegate delegate) throws IOException {
        RequestBody body = null;
        if (HttpMethod.permitsRequestBody(method)) {
            body = new RequestBody() {
                @Override
                public MediaType contentType() {
                    return contentType;
                }

                @Override
                public long contentLength() {
                    return bodyLength;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    delegate.onBodyReady(new OkHttpBodyWriter(sink));
                }
            };
        }
        requestBuilder.method(method, body);
        response = client.newCall(requestBuilder.build()).execute();

        Map<String, String> headers = new LinkedHashMap<>();
        for (String name : response.headers().names()) {
            headers.put(name, response.header(name));
        }
        ResponseBody responseBody = response.body();
        byte[] bytes = responseBody == null ? new byte[0] : responseBody.bytes();
        return new ServerResponse(response.code(), bytes, headers);
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
        }
    }

    private static class OkHttpBodyWriter extends BodyWriter {
        private final BufferedSink sink;

        OkHttpBodyWriter(BufferedSink sink) {
            this.sink = sink;
        }

        @Override
        public void write(byte[] bytes) throws IOException {
            sink.write(bytes);
        }

        @Override
        public void write(byte[] bytes, int length) throws IOException {
            sink.write(bytes, 0, length);
        }

        @Override
        public void flush() throws IOException {
            sink.flush();
        }
    }
}
