/*
 * Builds and streams a multipart/form-data body. The boundary made in the constructor goes into
 * the Content-Type header from getBodyHeaders and frames every part. getBodyLength and writeBody
 * build each part from the same helper methods, so the length announced in advance matches the
 * bytes written. That holds only while each UploadFile gives the same name, type and length on
 * every call. Field parts come first in list order, then file parts, then the closing trailer.
 */
package com.sollerio.gtmccloud.message.module.UploadserviceLib;

import android.content.Context;

import com.sollerio.gtmccloud.message.module.UploadserviceLib.http.BodyWriter;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Sends form fields and files as multipart/form-data: one part per field, then one per file.
 */
public class MultipartUploadTask extends HttpUploadTask {

    /**
     * Multipart delimiter lines and part header lines end in CR LF.
     */
    private static final String NEW_LINE = "\r\n";
    private static final String TWO_HYPHENS = "--";

    private final List<NameValue> parameters;
    private final List<UploadFile> files;
    private final Charset charset;
    private final String boundary;

    MultipartUploadTask(Context context, String uploadId, String serverUrl, String method, List<NameValue> requestHeaders,
                        List<NameValue> parameters, List<UploadFile> files, boolean utf8Charset,
                        boolean usesFixedLengthStreamingMode, String customUserAgent,
                        UploadNotificationConfig notificationConfig, UploadStatusDelegate delegate, int maxRetries) {
        super(context, uploadId, serverUrl, method, requestHeaders, usesFixedLengthStreamingMode, customUserAgent,
                notificationConfig, delegate, maxRetries);
        // The lists are copied so that later changes to the caller's lists cannot alter the body
        // between getBodyLength and writeBody.
        this.parameters = new ArrayList<>(parameters);
        this.files = new ArrayList<>(files);
        this.charset = utf8Charset ? StandardCharsets.UTF_8 : StandardCharsets.US_ASCII;
        // The boundary is 27 fixed characters followed by the digits of the current time in
        // milliseconds.
        this.boundary = "-------AndroidUploadService" + System.currentTimeMillis();
    }

    @Override
    protected List<NameValue> getBodyHeaders() {
        return Collections.singletonList(new NameValue("Content-Type", "multipart/form-data; boundary=" + boundary));
    }

    /**
     * Opens each part with two hyphens, the boundary and CR LF, always in US-ASCII whatever the
     * charset.
     */
    private byte[] boundaryBytes() {
        return (TWO_HYPHENS + boundary + NEW_LINE).getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * The closing delimiter has two extra hyphens after the boundary and marks the end of the last
     * part.
     */
    private byte[] trailerBytes() {
        return (TWO_HYPHENS + boundary + TWO_HYPHENS + NEW_LINE).getBytes(StandardCharsets.US_ASCII);
    }

    /**
     * Field header, blank line, value, and the CR LF that ends the part, all encoded with the
     * chosen charset.
     */
    private byte[] parameterBytes(NameValue parameter) {
        return ("Content-Disposition: form-data; name=\"" + parameter.getName() + "\"" + NEW_LINE + NEW_LINE
                + parameter.getValue() + NEW_LINE).getBytes(charset);
    }

    /**
     * The file header ends with a blank line; the file's bytes follow directly, and writeBody
     * appends their closing CR LF.
     */
    private byte[] fileHeaderBytes(UploadFile file) {
        return ("Content-Disposition: form-data; name=\"" + file.getParamName() + "\"; filename=\""
                + file.getName(context) + "\"" + NEW_LINE
                + "Content-Type: " + file.getContentType(context) + NEW_LINE + NEW_LINE).getBytes(charset);
    }

    /**
     * Must count exactly the bytes that writeBody produces, since the connection may send this
     * number as Content-Length. For example, one field a=b with a 40-character boundary gives 44
     * (boundary line) + 47 (field) + 46 (trailer) = 137 bytes.
     */
    @Override
    protected long getBodyLength() {
        long length = 0;
        int boundaryLength = boundaryBytes().length;
        for (NameValue parameter : parameters) {
            length += boundaryLength + parameterBytes(parameter).length;
        }
        for (UploadFile file : files) {
            // NEW_LINE.length() counts characters, which equals its byte count because CR LF is
            // ASCII.
            length += boundaryLength + fileHeaderBytes(file).length + file.length(context) + NEW_LINE.length();
        }
        return length + trailerBytes().length;
    }

    @Override
    protected void writeBody(BodyWriter writer) throws IOException {
        for (NameValue parameter : parameters) {
            write(writer, boundaryBytes());
            write(writer, parameterBytes(parameter));
        }
        for (UploadFile file : files) {
            write(writer, boundaryBytes());
            write(writer, fileHeaderBytes(file));
            // try-with-resources closes the file stream even when a write throws, for example on
            // cancel.
            try (InputStream stream = file.getStream(context)) {
                write(writer, stream);
            }
            write(writer, NEW_LINE.getBytes(StandardCharsets.US_ASCII));
        }
        write(writer, trailerBytes());
    }
}
