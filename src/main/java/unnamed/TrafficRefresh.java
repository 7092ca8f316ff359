package unnamed;

import fr.alvatix.sdvfrnext.activities.MainActivity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The once-a-minute refresh the main screen launches on the main dispatcher: the tempo airspace
 * layers are built again from the current data, once a style is loaded.
 */
public final class TrafficRefresh implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final MainActivity activity;

    public TrafficRefresh(MainActivity activity, Continuation<? super Unit> completion) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
        if (this.activity.mapView.getMapboxMap().getStyle() != null) {
            this.activity.refreshTempoAirspace();
        }
        return Unit.INSTANCE;
    }
}
