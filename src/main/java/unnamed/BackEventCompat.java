/*
 * Copies touch position, progress and swipe edge out of a platform BackEvent into final fields at
 * construction, reading each through the static x7.a, and prints them in toString.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventCompat {

    public final float progress;

    public final int swipeEdge;

    public final float touchX;

    public final float touchY;

    /**
     * All four values are copied once here as primitives, so later changes to the event do not
     * reach this object.
     */
    public BackEventCompat(BackEvent backEvent) {
        x7 api = x7.a;
        float touchX = api.d(backEvent);
        float touchY = api.e(backEvent);
        float progress = api.b(backEvent);
        int swipeEdge = api.c(backEvent);
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    public final String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + "}";
    }
}
