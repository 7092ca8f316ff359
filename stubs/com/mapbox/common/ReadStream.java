// Stands in for the Mapbox Maps SDK (common): a stream of bytes read chunk by chunk into a Buffer.
package com.mapbox.common;

import com.mapbox.bindgen.Expected;

public abstract class ReadStream {
    public abstract boolean isExhausted();

    /** Fills the buffer from its start and returns the number of bytes read. */
    public abstract Expected<String, Long> read(Buffer buffer);
}
