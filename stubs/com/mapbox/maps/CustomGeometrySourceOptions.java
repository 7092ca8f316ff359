// Stands in for the Mapbox Maps SDK: a custom geometry source, whose tiles the app fills on request.
package com.mapbox.maps;

public final class CustomGeometrySourceOptions {
    private final TileFunctionCallback fetchTileFunction;
    private final TileFunctionCallback cancelTileFunction;
    private final byte minZoom;
    private final byte maxZoom;
    private final TileOptions tileOptions;

    private CustomGeometrySourceOptions(TileFunctionCallback fetchTileFunction, TileFunctionCallback cancelTileFunction,
                                        byte minZoom, byte maxZoom, TileOptions tileOptions) {
        this.fetchTileFunction = fetchTileFunction;
        this.cancelTileFunction = cancelTileFunction;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.tileOptions = tileOptions;
    }

    public TileFunctionCallback getFetchTileFunction() {
        return fetchTileFunction;
    }

    public TileFunctionCallback getCancelTileFunction() {
        return cancelTileFunction;
    }

    public byte getMinZoom() {
        return minZoom;
    }

    public byte getMaxZoom() {
        return maxZoom;
    }

    public TileOptions getTileOptions() {
        return tileOptions;
    }

    public static final class Builder {
        private TileFunctionCallback fetchTileFunction;
        private TileFunctionCallback cancelTileFunction;
        private byte minZoom = 0;
        private byte maxZoom = 18;
        private TileOptions tileOptions = new TileOptions.Builder().build();

        public Builder fetchTileFunction(TileFunctionCallback fetchTileFunction) {
            this.fetchTileFunction = fetchTileFunction;
            return this;
        }

        public Builder cancelTileFunction(TileFunctionCallback cancelTileFunction) {
            this.cancelTileFunction = cancelTileFunction;
            return this;
        }

        public Builder minZoom(byte minZoom) {
            this.minZoom = minZoom;
            return this;
        }

        public Builder maxZoom(byte maxZoom) {
            this.maxZoom = maxZoom;
            return this;
        }

        public Builder tileOptions(TileOptions tileOptions) {
            this.tileOptions = tileOptions;
            return this;
        }

        public CustomGeometrySourceOptions build() {
            return new CustomGeometrySourceOptions(fetchTileFunction, cancelTileFunction, minZoom, maxZoom, tileOptions);
        }
    }
}
