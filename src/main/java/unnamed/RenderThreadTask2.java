/*
 * Defers one static call on a MapboxRenderThread to whatever runs this Runnable: taskId 0 calls a,
 * 1 calls g, 2 calls d, and any other value, negatives included, calls b, each with the stored
 * thread.
 */
package unnamed;

import com.mapbox.maps.renderer.MapboxRenderThread;

public final class RenderThreadTask2 implements Runnable {
    public final int taskId;
    public final MapboxRenderThread thread;

    public RenderThreadTask2(MapboxRenderThread thread, int taskId) {
        this.taskId = taskId;
        this.thread = thread;
    }

    @Override
    public final void run() {
        int taskId = this.taskId;
        MapboxRenderThread thread = this.thread;

        switch (taskId) {
            case 0:
                MapboxRenderThread.a(thread);

                break;
            case 1:
                MapboxRenderThread.g(thread);
                break;
            case 2:
                MapboxRenderThread.d(thread);
                break;
            default:

                MapboxRenderThread.b(thread);
        }
    }
}
