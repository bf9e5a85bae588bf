package com.sollerio.gtmccloud.message.module.UploadserviceLib.schemehandlers;

import android.content.Context;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Reads a file to upload, given as a path or uri. init is called first with that path or uri.
 */
public interface SchemeHandler {

    void init(String uri);

    long getLength(Context context);

    InputStream getInputStream(Context context) throws FileNotFoundException;

    String getContentType(Context context);

    String getName(Context context);
}
