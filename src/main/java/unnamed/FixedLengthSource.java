/*
 * Wraps another source and counts bytes passed through q in totalRead, failing with an IOException
 * when the stream ends before expectedLength bytes or delivers more than that. When limited is
 * true, each request is capped to the bytes still expected, and -1 is returned once they have all
 * been read. Any exception is rethrown unchanged through sneakyThrow.
 */
package unnamed;

import java.io.IOException;

public final class FixedLengthSource extends af0 {

    public final long expectedLength;

    public final boolean limited;

    public long totalRead;

    public FixedLengthSource(wy1 source, long expectedLength, boolean limited) {
        super(source);
        this.expectedLength = expectedLength;
        this.limited = limited;
    }

    @Override
    public final long q(lh sink, long byteCount) {
        try {
            sink.getClass();
            long readSoFar = this.totalRead;
            long expectedLength = this.expectedLength;
            // Once past the expected length, zero bytes are requested; the total is still over the
            // limit afterwards, so the check below throws.
            if (readSoFar > expectedLength) {
                byteCount = 0;
            } else if (this.limited) {
                long remaining = expectedLength - readSoFar;
                if (remaining == 0) {
                    return -1L;
                }
                // With 100 expected and 90 already read, a request for 8192 bytes is cut to 10.
                byteCount = Math.min(byteCount, remaining);
            }
            long read = this.c.q(sink, byteCount);
            if (read != -1) {
                this.totalRead += read;
            }
            long total = this.totalRead;
            // Returns normally while totalRead stays within expectedLength, except that an end of
            // stream (-1) before reaching it falls through. With expectedLength 100, a -1 at 80
            // bytes throws "expected 100 bytes but got 80".
            if ((total >= expectedLength || read != -1) && total <= expectedLength) {
                return read;
            }
            // On an overrun the surplus is total minus expectedLength: with 100 expected, 90
            // already read and 20 more just read, the surplus is 10 and keep is sink.d_2 minus 10.
            if (read > 0 && total > expectedLength) {
                long keep = sink.d_2 - (total - expectedLength);
                lh excess = new lh();
                excess.m(sink);
                sink.e(excess, keep);
                excess.h();
            }
            throw new IOException("expected " + expectedLength + " bytes but got " + this.totalRead);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
