/*
 * Byte output stream whose getBuffer returns the internal array without copying; only the first
 * size() bytes hold written data.
 */
package com.zendavo.app.download;

import java.io.ByteArrayOutputStream;

public class ExposedByteArrayOutputStream extends ByteArrayOutputStream {

    public ExposedByteArrayOutputStream() {
        super();
    }

    public ExposedByteArrayOutputStream(int size) {
        super(size);
    }

    public byte[] getBuffer() {
        return buf;
    }
}
