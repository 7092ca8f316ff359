/*
 * Wraps a response body so that reads go through a counting source built around the wrapped body's
 * source, while length, media type and close go straight to the wrapped body.
 */
package unnamed;

import java.io.IOException;

public final class CountingResponseBody extends ResponseBody {
    public IOException ioException = null;
    public final ResponseBody delegate;
    public final RealBufferedSource source;

    public CountingResponseBody(ResponseBody delegate) {
        this.delegate = delegate;
        CountingSource countingSource = new CountingSource(this, delegate.source());
        // Built once here, so every call to source() returns the same buffered source and no
        // buffered bytes are lost between callers.
        this.source = new RealBufferedSource(countingSource);
    }

    @Override public final long contentLength() {
        return delegate.contentLength();
    }

    @Override public final void close() {
        delegate.close();
    }

    @Override public final MediaType contentType() {
        return delegate.contentType();
    }

    @Override public final BufferedSource source() {
        return this.source;
    }
}
