package unnamed;

import com.mapbox.common.location.GoogleDeviceLocationProvider;
import com.mapbox.common.module.cronet.LazyEngine;
import com.mapbox.common.movement.GoogleActivityRecognition;

/**
 * One callback class standing in for several provider callbacks. Each instance holds a target
 * function and an integer id, and accept passes both the target and the received result to the
 * static handler picked by that id.
 */
public final class ResultDispatcher implements ResultCallback {
    public final int switchId;
    public final ActionFunction2 target;

    public ResultDispatcher(ActionFunction2 target, int id) {
        this.switchId = id;
        this.target = target;
    }

    // The id selects which provider callback receives the result
    @Override
    public final void accept(Object p) {
        int id = this.switchId;
        ActionFunction2 target = this.target;
        // Ids 0 to 4 go to fixed handlers on GoogleActivityRecognition and
        // GoogleDeviceLocationProvider. Any other id, whether negative or above 4, falls to
        // LazyEngine.a.
        switch (id) {
            case 0:
                GoogleActivityRecognition.Companion.b(target, p);
                return;
            case 1:
                GoogleDeviceLocationProvider.j(target, p);
                return;
            case 2:
                GoogleDeviceLocationProvider.e(target, p);
                return;
            case 3:
                GoogleDeviceLocationProvider.c(target, p);
                return;
            case 4:
                GoogleDeviceLocationProvider.g(target, p);
                return;
            default:
                LazyEngine.a(target, p);
                return;
        }
    }
}
