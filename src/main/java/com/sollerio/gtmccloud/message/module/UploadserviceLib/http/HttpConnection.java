package com.sollerio.gtmccloud.message.module.UploadserviceLib.http;

import com.sollerio.gtmccloud.message.module.UploadserviceLib.NameValue;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.ServerResponse;

import java.io.IOException;
import java.util.List;

/**
 * One HTTP request of an upload. The body is written by the delegate when the stack is ready for
 * it.
 */
public interface HttpConnection {

    interface RequestBodyDelegate {
        void onBodyReady(BodyWriter bodyWriter) throws IOException;
    }

    HttpConnection setHeaders(List<NameValue> requestHeaders) throws IOException;

    /**
     * With fixed-length streaming the body is sent with a Content-Length of totalBodyBytes;
     * otherwise it is sent in chunks.
     */
    HttpConnection setTotalBodyBytes(long totalBodyBytes, boolean isFixedLengthStreamingMode);

    ServerResponse getResponse(RequestBodyDelegate delegate) throws IOException;

    void close();
}
