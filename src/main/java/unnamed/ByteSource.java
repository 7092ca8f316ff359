/*
 * Closeable byte source that reads into a BufferSink for a given byte count, returning a long, and
 * exposes its Timeout.
 */
package unnamed;

import java.io.Closeable;

public interface ByteSource extends Closeable {
    long read(BufferSink bufferSink, long byteCount);

    Timeout timeout();
}
