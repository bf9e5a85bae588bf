/*
 * Exposes a plain filesystem path as an upload source. init wraps the path in a File, and the
 * length, input stream, name and content type are all read from that File, with the type guessed
 * from the absolute path. init must run first, because every other method dereferences the field
 * it sets.
 */
package com.sollerio.gtmccloud.message.module.UploadserviceLib.schemehandlers;

import android.content.Context;

import com.sollerio.gtmccloud.message.module.UploadserviceLib.ContentType;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

class FileSchemeHandler implements SchemeHandler {

    private File file;

    @Override
    public void init(String uri) {
        file = new File(uri);
    }

    @Override
    public long getLength(Context context) {
        return file.length();
    }

    @Override
    public InputStream getInputStream(Context context) throws FileNotFoundException {
        return new FileInputStream(file);
    }

    @Override
    public String getContentType(Context context) {
        return ContentType.autoDetect(file.getAbsolutePath());
    }

    @Override
    public String getName(Context context) {
        return file.getName();
    }
}
