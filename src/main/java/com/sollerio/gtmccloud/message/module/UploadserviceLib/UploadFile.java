/*
 * Checks a source when a request adds it, then answers every question about it through the
 * SchemeHandler the factory picked for its path. Length, stream, name and content type are read
 * later, when the task builds the body, and each call asks the handler again.
 */
package com.sollerio.gtmccloud.message.module.UploadserviceLib;

import android.content.Context;

import com.sollerio.gtmccloud.message.module.UploadserviceLib.schemehandlers.SchemeHandler;
import com.sollerio.gtmccloud.message.module.UploadserviceLib.schemehandlers.SchemeHandlerFactory;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * A file to upload as one multipart field: its path or content uri, the field name, the file
 * name sent to the server and its content type.
 */
public class UploadFile {
    private final String path;
    private final String paramName;
    private final SchemeHandler handler;

    /**
     * An empty path fails with FileNotFoundException, and a path that no handler supports fails
     * with UnsupportedOperationException before the factory is asked for a handler.
     */
    UploadFile(String path, String paramName) throws FileNotFoundException {
        if (path == null || path.isEmpty()) {
            throw new FileNotFoundException("Please specify a file path!");
        }
        if (!SchemeHandlerFactory.getInstance().isSupported(path)) {
            throw new UnsupportedOperationException("Unsupported scheme: " + path);
        }
        try {
            // Any error while creating the handler is rethrown unchecked, so addFileToUpload
            // callers see a RuntimeException.
            this.handler = SchemeHandlerFactory.getInstance().get(path);
        } catch (Exception exc) {
            throw new RuntimeException(exc);
        }
        // Only absolute paths are checked here; a missing content uri is only found when its
        // stream is opened.
        if (path.startsWith("/") && !new java.io.File(path).exists()) {
            throw new FileNotFoundException("Could not find file at path: " + path);
        }
        this.path = path;
        this.paramName = paramName;
    }

    public String getPath() {
        return path;
    }

    public String getParamName() {
        return paramName;
    }

    public long length(Context context) {
        return handler.getLength(context);
    }

    public InputStream getStream(Context context) throws FileNotFoundException {
        return handler.getInputStream(context);
    }

    public String getContentType(Context context) {
        return handler.getContentType(context);
    }

    public String getName(Context context) {
        return handler.getName(context);
    }
}
