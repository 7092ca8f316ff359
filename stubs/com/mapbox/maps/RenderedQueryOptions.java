// Stands in for the Mapbox Maps SDK: the layers a rendered-features query looks in (null: all).
package com.mapbox.maps;

import com.mapbox.bindgen.Value;

import java.util.List;

public final class RenderedQueryOptions {
    private final List<String> layerIds;
    private final Value filter;

    public RenderedQueryOptions(List<String> layerIds, Value filter) {
        this.layerIds = layerIds;
        this.filter = filter;
    }

    public List<String> getLayerIds() {
        return layerIds;
    }

    public Value getFilter() {
        return filter;
    }
}
