/*
 * When invoked as a Kotlin function, adds one listener object to a Mapbox gestures plugin under
 * each gesture interface it implements.
 */
package unnamed;

import com.mapbox.maps.plugin.gestures.GesturesPlugin;
import com.mapbox.maps.plugin.gestures.OnMapClickListener;
import com.mapbox.maps.plugin.gestures.OnMapLongClickListener;
import com.mapbox.maps.plugin.gestures.OnMoveListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Registers a map listener with the gestures plugin: as a click, long-click or move listener,
 * whichever it is.
 */
public final class PluginCallback implements Function1<GesturesPlugin, Unit> {
    public final int kind;
    public final Object listener;

    public PluginCallback(int kind, Object listener) {
        this.kind = kind;
        this.listener = listener;
    }

    @Override
    public Unit invoke(GesturesPlugin plugin) {
        // The three checks are independent rather than else-if, so a listener implementing both
        // click and move interfaces is registered for both.
        if (listener instanceof OnMapClickListener) {
            plugin.addOnMapClickListener((OnMapClickListener) listener);
        }
        if (listener instanceof OnMapLongClickListener) {
            plugin.addOnMapLongClickListener((OnMapLongClickListener) listener);
        }
        if (listener instanceof OnMoveListener) {
            plugin.addOnMoveListener((OnMoveListener) listener);
        }
        // A Java Function1 must return a value, and Kotlin callers receive it as Unit.
        return Unit.INSTANCE;
    }
}
