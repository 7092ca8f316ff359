package unnamed;

import java.io.Closeable;
import java.io.Flushable;

/**
 * Byte sink contract: write moves byteCount bytes from a BufferSink, with flush, close and a
 * Timeout.
 */
public interface DataSink extends Closeable, Flushable {
    @Override
    public void close();

    @Override
    public void flush();

    public Timeout timeout();

    public void write(BufferSink source, long byteCount);
}
