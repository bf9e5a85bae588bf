package com.sollerio.gtmccloud.message.module.UploadserviceLib.http;

import java.io.IOException;

/**
 * Writes the bytes of a request body to wherever the HttpStack sends them.
 */
public abstract class BodyWriter {

    public abstract void write(byte[] bytes) throws IOException;

    public abstract void write(byte[] bytes, int length) throws IOException;

    public abstract void flush() throws IOException;
}
