/*
 * Offset-addressed byte storage that streams ranges into a ByteSink, reads and writes ranges
 * through buffers, and reports its total size.
 */
package app.storage;

import java.io.IOException;
import java.nio.ByteBuffer;

public interface RandomAccessStorage {
    void readInto(long offset, long len, ByteSink sink) throws IOException;

    ByteBuffer read(long offset, int len) throws IOException;

    void write(long offset, int len, ByteBuffer source) throws IOException;

    long size();
}
