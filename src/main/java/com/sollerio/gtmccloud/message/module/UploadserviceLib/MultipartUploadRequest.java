package com.sollerio.gtmccloud.message.module.UploadserviceLib;

import android.content.Context;

import java.io.FileNotFoundException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A multipart/form-data upload of form fields and files.
 */
public class MultipartUploadRequest extends HttpUploadRequest<MultipartUploadRequest> {

    private final List<UploadFile> files = new ArrayList<>();
    private boolean utf8Charset = false;

    public MultipartUploadRequest(Context context, String uploadId, String serverUrl) throws MalformedURLException {
        super(context, uploadId, serverUrl);
    }

    /**
     * Adds a file (a path or a content:// uri) as the field paramName. The file name sent is the
     * file's own name and its content type is guessed from it.
     */
    public MultipartUploadRequest addFileToUpload(String path, String paramName) throws FileNotFoundException {
        files.add(new UploadFile(path, paramName));
        return this;
    }

    /**
     * Encodes field values and file names as UTF-8 instead of US-ASCII.
     */
    public MultipartUploadRequest setUtf8Charset() {
        this.utf8Charset = true;
        return this;
    }

    @Override
    protected UploadTask createTask() {
        return new MultipartUploadTask(context, uploadId, serverUrl, method, new ArrayList<>(requestHeaders),
                new ArrayList<>(requestParameters), new ArrayList<>(files), utf8Charset, usesFixedLengthStreamingMode,
                customUserAgent, notificationConfig, delegate, maxRetries);
    }
}
