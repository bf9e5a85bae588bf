package com.sollerio.gtmccloud.message.module.UploadserviceLib;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * MIME types of files to upload, guessed from the file extension.
 */
public class ContentType {

    public static final String APPLICATION_OCTET_STREAM = "application/octet-stream";
    public static final String TEXT_PLAIN = "text/plain";

    private static final Map<String, String> KNOWN = new HashMap<>();

    static {
        KNOWN.put("jpg", "image/jpeg");
        KNOWN.put("jpeg", "image/jpeg");
        KNOWN.put("png", "image/png");
        KNOWN.put("gif", "image/gif");
        KNOWN.put("bmp", "image/bmp");
        KNOWN.put("webp", "image/webp");
        KNOWN.put("heic", "image/heic");
        KNOWN.put("mp4", "video/mp4");
        KNOWN.put("m4v", "video/mp4");
        KNOWN.put("mov", "video/quicktime");
        KNOWN.put("3gp", "video/3gpp");
        KNOWN.put("mkv", "video/x-matroska");
        KNOWN.put("webm", "video/webm");
        KNOWN.put("mp3", "audio/mpeg");
        KNOWN.put("m4a", "audio/mp4");
        KNOWN.put("wav", "audio/x-wav");
        KNOWN.put("pdf", "application/pdf");
        KNOWN.put("doc", "application/msword");
        KNOWN.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        KNOWN.put("xls", "application/vnd.ms-excel");
        KNOWN.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        KNOWN.put("ppt", "application/vnd.ms-powerpoint");
        KNOWN.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        KNOWN.put("txt", TEXT_PLAIN);
        KNOWN.put("csv", "text/csv");
        KNOWN.put("zip", "application/zip");
    }

    private ContentType() {
    }

    /**
     * The MIME type for the extension of path, e.g. "image/png" for "/a/b.png", or
     * application/octet-stream when the extension is unknown.
     */
    public static String autoDetect(String path) {
        int dot = path.lastIndexOf('.');
        int slash = path.lastIndexOf('/');
        if (dot < 0 || dot < slash || dot == path.length() - 1) {
            return APPLICATION_OCTET_STREAM;
        }
        String extension = path.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        if (type == null) {
            type = KNOWN.get(extension);
        }
        return type == null ? APPLICATION_OCTET_STREAM : type;
    }
}
