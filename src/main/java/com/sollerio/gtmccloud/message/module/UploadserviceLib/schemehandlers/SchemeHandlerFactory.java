package com.sollerio.gtmccloud.message.module.UploadserviceLib.schemehandlers;

import android.content.ContentResolver;

import java.util.LinkedHashMap;
import java.util.Map;

public class SchemeHandlerFactory {

    private LinkedHashMap<String, Class<? extends SchemeHandler>> handlers;

    /**
     * Built on the first getInstance call; class initialisation makes that single construction
     * thread-safe.
     */
    private static class LazyHolder {
        private static final SchemeHandlerFactory instance = new SchemeHandlerFactory();
    }

    public static SchemeHandlerFactory getInstance() {
        return LazyHolder.instance;
    }

    private SchemeHandlerFactory() {
        handlers = new LinkedHashMap<>();
        handlers.put("/", FileSchemeHandler.class);
        handlers.put(ContentResolver.SCHEME_CONTENT + "://", ContentSchemeHandler.class);
    }

    public SchemeHandler get(String uri) throws IllegalAccessException, InstantiationException {
        for (Map.Entry<String, Class<? extends SchemeHandler>> entry: handlers.entrySet()) {
            if (uri.startsWith(entry.getKey())) {
                Class<? extends SchemeHandler> clazz = entry.getValue();
                SchemeHandler handler = clazz.newInstance();
                handler.init(uri);
                return handler;
            }
        }
        throw new UnsupportedOperationException("No handlers for " + uri);
    }

    public boolean isSupported(String uri) {
        for (String key: handlers.keySet()) {
            if (uri.startsWith(key))
                return true;
        }
        return false;
    }

}
