/*
 * Runnable that passes its two int arguments to one of two static methods: kind 0 calls
 * MapController.c on the target, any other kind calls MapboxRenderThread.f. The target must be of
 * the matching class, or the cast throws.
 */
package unnamed;

import com.mapbox.maps.MapController;
import com.mapbox.maps.renderer.MapboxRenderThread;

public final class DispatchRunnable implements Runnable {

    public final int arg2;
    public final int arg1;
    public final Object target;
    public final int kind;

    public DispatchRunnable(Object target, int arg1, int arg2, int kind) {
        this.arg2 = arg2;
        this.arg1 = arg1;
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                MapController.c((MapController) this.target, this.arg1, this.arg2);
                return;
            default:
                MapboxRenderThread.f((MapboxRenderThread) this.target, this.arg1, this.arg2);
                return;
        }
    }
}
