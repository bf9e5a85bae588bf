package com.sollerio.gtmccloud.message.module.UploadserviceLib.http;

import java.io.IOException;

/**
 * The HTTP client the uploads go through.
 */
public interface HttpStack {
    HttpConnection createNewConnection(String method, String url) throws IOException;
}
