package unnamed

import com.mapbox.maps.MapView
import com.mapbox.maps.Style

/** The map's loaded style; fails when none is loaded yet. */
fun MapView.requireStyle(): Style = MapStyles.requireStyle(this)
