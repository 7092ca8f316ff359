/*
 * Declares two map operations: adding an interaction, which returns a Cancelable, and dispatching
 * a platform event.
 */
package unnamed;

import com.mapbox.common.Cancelable;
import com.mapbox.maps.MapInteraction;
import com.mapbox.maps.PlatformEventInfo;

public interface MapEventDispatcher {
    Cancelable addInteraction(MapInteraction mapInteraction);

    void dispatch(PlatformEventInfo platformEventInfo);
}
