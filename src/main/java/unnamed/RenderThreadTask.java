/*
 * Queues a call on a MapboxRenderThread, passing it a captured int: mode 0 calls the static j, and
 * any other mode calls h.
 */
package unnamed;

import com.mapbox.maps.renderer.MapboxRenderThread;

public final class RenderThreadTask implements Runnable {
    public RenderThreadTask(MapboxRenderThread mapboxRenderThread, int argument, int mode) {
        this.mode = mode;
        this.renderThread = mapboxRenderThread;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        int argument = this.argument;
        MapboxRenderThread thread = this.renderThread;
        switch (mode) {
            case 0:
                MapboxRenderThread.j(thread, argument);
                return;
            default:
                MapboxRenderThread.h(thread, argument);
                return;
        }
    }

    public final MapboxRenderThread renderThread;
    public final int argument;
    public final int mode;
}
