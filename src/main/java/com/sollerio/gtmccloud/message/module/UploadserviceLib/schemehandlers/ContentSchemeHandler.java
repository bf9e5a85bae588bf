package com.sollerio.gtmccloud.message.module.UploadserviceLib.schemehandlers;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.sollerio.gtmccloud.message.module.UploadserviceLib.ContentType;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * Handles content:// uris through the content resolver.
 */
public class ContentSchemeHandler implements SchemeHandler {

    private Uri uri;

    public ContentSchemeHandler() {
    }

    @Override
    public void init(String uri) {
        // Only parses the uri; nothing here checks that the provider or item exists.
        this.uri = Uri.parse(uri);
    }

    @Override
    public long getLength(Context context) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE}, null, null, null)) {
            // A provider may return no row or a null size; in those cases, and on any query error,
            // the length is 0, which then goes into the multipart body length.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    @Override
    public InputStream getInputStream(Context context) throws FileNotFoundException {
        InputStream stream = context.getContentResolver().openInputStream(uri);
        if (stream == null) {
            throw new FileNotFoundException(uri.toString());
        }
        return stream;
    }

    @Override
    public String getContentType(Context context) {
        String type = context.getContentResolver().getType(uri);
        if (type == null || type.isEmpty()) {
            // An unknown type falls back to the generic octet-stream type.
            return ContentType.APPLICATION_OCTET_STREAM;
        }
        return type;
    }

    @Override
    public String getName(Context context) {
        try (Cursor cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getString(0);
            }
        } catch (Exception ignored) {
        }
        String last = uri.getLastPathSegment();
        return last == null ? uri.toString() : last;
    }
}
