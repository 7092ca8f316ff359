// Stands in for the Mapbox Maps SDK (bindgen): a reference to a direct byte buffer.
package com.mapbox.bindgen;

import java.nio.ByteBuffer;

public final class DataRef {
    private final ByteBuffer buffer;

    public DataRef(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    public ByteBuffer getBuffer() {
        return buffer;
    }
}
