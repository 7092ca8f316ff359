// Stands in for the Mapbox Maps SDK: the app's own drawing in a custom layer (never called here: nothing is rendered).
package com.mapbox.maps;

public interface CustomLayerHost {
    void initialize();

    void render(CustomLayerRenderParameters parameters);

    void contextLost();

    void deinitialize();
}
