// Stands in for the Mapbox Maps SDK: how a custom geometry source's tiles are cut (buffer, clipping).
package com.mapbox.maps;

public final class TileOptions {
    private final short buffer;
    private final boolean clip;

    private TileOptions(short buffer, boolean clip) {
        this.buffer = buffer;
        this.clip = clip;
    }

    public short getBuffer() {
        return buffer;
    }

    public boolean getClip() {
        return clip;
    }

    public static final class Builder {
        private short buffer = 128;
        private boolean clip;

        public Builder buffer(short buffer) {
            this.buffer = buffer;
            return this;
        }

        public Builder clip(boolean clip) {
            this.clip = clip;
            return this;
        }

        public TileOptions build() {
            return new TileOptions(buffer, clip);
        }
    }
}
