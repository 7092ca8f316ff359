/*
 * Contract for creating a view from a Mapbox MapView, an attribute set and a float, and for
 * attaching a view later.
 */
package unnamed;

import android.util.AttributeSet;
import android.view.View;

import com.mapbox.maps.MapView;

public interface MapViewFactory extends ComponentInitializer {
    View createMapView(MapView mapView, AttributeSet attributeSet, float f);

    void attachView(View view);
}
