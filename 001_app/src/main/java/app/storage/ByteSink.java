/*
 * Destination for bytes handed over either as an array slice or as a ByteBuffer.
 */
package app.storage;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface ByteSink {
    void writeBytes(byte[] source, int offset, int length) throws IOException;

    void writeBuffer(ByteBuffer buffer) throws IOException;
}
