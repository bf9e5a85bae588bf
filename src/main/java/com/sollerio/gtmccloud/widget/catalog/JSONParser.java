package com.sollerio.gtmccloud.widget.catalog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the catalog's JSON files (info.json) from disk.
 */
public class JSONParser {

    /**
     * Returns the whole file as UTF-8 text, or null when the path is null, missing, not a file or
     * cannot be read.
     */
    public static String readFileString(String absPath) {
        if (absPath == null) {
            return null;
        }
        File file = new File(absPath);
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            String text = new String(out.toByteArray(), StandardCharsets.UTF_8);
            // A byte-order mark would make the text invalid JSON for JSONObject.
            if (text.startsWith("\uFEFF")) {
                text = text.substring(1);
            }
            return text;
        } catch (IOException e) {
            return null;
        }
    }
}
