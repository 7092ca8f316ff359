// Stands in for the Mapbox Maps SDK (common): a buffer over a DataRef that a ReadStream fills.
package com.mapbox.common;

import com.mapbox.bindgen.DataRef;

public final class Buffer {
    private final DataRef data;

    public Buffer(DataRef data) {
        this.data = data;
    }

    public DataRef getData() {
        return data;
    }
}
