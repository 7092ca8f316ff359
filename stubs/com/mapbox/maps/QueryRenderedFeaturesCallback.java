// Stands in for the Mapbox Maps SDK: receives the features a rendered-features query found.
package com.mapbox.maps;

import com.mapbox.bindgen.Expected;

import java.util.List;

public interface QueryRenderedFeaturesCallback {
    void run(Expected<String, List<QueriedRenderedFeature>> features);
}
