package com.sollerio.gtmccloud.message.module.UploadserviceLib;

import android.content.Context;

import com.sollerio.gtmccloud.message.module.UploadserviceLib.http.BodyWriter;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.http.HttpConnection;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * An upload sent as one HTTP request through UploadService.HTTP_STACK. Subclasses give the body
 * length and write the body.
 */
public abstract class HttpUploadTask extends UploadTask {

    private static final int BUFFER_SIZE = 4096;

    protected final String serverUrl;
    protected final String method;
    protected final List<NameValue> requestHeaders;
    protected final boolean usesFixedLengthStreamingMode;
    protected final String customUserAgent;

    protected HttpUploadTask(Context context, String uploadId, String serverUrl, String method, List<NameValue> requestHeaders,
                             boolean usesFixedLengthStreamingMode, String customUserAgent,
                             UploadNotificationConfig notificationConfig, UploadStatusDelegate delegate, int maxRetries) {
        super(context, uploadId, notificationConfig, delegate, maxRetries);
        this.serverUrl = serverUrl;
        this.method = method;
        this.requestHeaders = new ArrayList<>(requestHeaders);
        this.usesFixedLengthStreamingMode = usesFixedLengthStreamingMode;
        this.customUserAgent = customUserAgent;
    }

    /**
     * Headers of this kind of body, e.g. its Content-Type.
     */
    protected abstract List<NameValue> getBodyHeaders();

    protected abstract long getBodyLength() throws IOException;

    protected abstract void writeBody(BodyWriter writer) throws IOException;

    @Override
    protected ServerResponse upload() throws Exception {
        totalBytes = getBodyLength();
        List<NameValue> headers = new ArrayList<>(requestHeaders);
        headers.addAll(getBodyHeaders());
        headers.add(new NameValue("User-Agent", customUserAgent != null ? customUserAgent : "AndroidUploadService"));

        HttpConnection connection = UploadService.getHttpStack().createNewConnection(method, serverUrl);
        try {
            connection.setHeaders(headers);
            connection.setTotalBodyBytes(totalBytes, usesFixedLengthStreamingMode);
            return connection.getResponse(this::onBodyReady);
        } finally {
            connection.close();
        }
    }

    private void onBodyReady(BodyWriter writer) throws IOException {
        resetUploadedBytes();
        writeBody(writer);
        writer.flush();
    }

    /**
     * Writes bytes and counts them as sent.
     */
    protected final void write(BodyWriter writer, byte[] bytes) throws IOException {
        writer.write(bytes);
        onBytesWritten(bytes.length);
    }

    /**
     * Copies a stream into the body, counting the bytes as they go.
     */
    protected final void write(BodyWriter writer, InputStream stream) throws IOException {
        byte[] buffer = new byte[BUFFER_SIZE];
        int read;
        while ((read = stream.read(buffer, 0, buffer.length)) > 0) {
            writer.write(buffer, read);
            onBytesWritten(read);
        }
    }
}
