package com.sollerio.gtmccloud.message.module.UploadserviceLib;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What the server answered to an upload: status code, body and headers.
 */
public class ServerResponse {
    private final int httpCode;
    private final byte[] body;
    private final Map<String, String> headers;

    public ServerResponse(int httpCode, byte[] body, Map<String, String> headers) {
        this.httpCode = httpCode;
        this.body = body == null ? new byte[0] : body;
        this.headers = headers == null ? new LinkedHashMap<>() : headers;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public byte[] getBody() {
        return body;
    }

    public String getBodyAsString() {
        return new String(body, StandardCharsets.UTF_8);
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * 2xx and 3xx count as a completed upload.
     */
    public boolean isSuccessful() {
        return httpCode >= 200 && httpCode < 400;
    }
}
