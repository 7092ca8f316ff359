/*
 * Animates the overlay layout's view f vertically. Type 0 slides it back to translation 0, and any
 * other type slides it up by its full height. Each case first calls g() and stores the new
 * animator in B with listener C.
 */
package unnamed;

import androidx.appcompat.widget.ActionBarOverlayLayout;

public final class OverlayLayoutRunnable implements Runnable {

    public final int type;

    public final ActionBarOverlayLayout layout;

    public OverlayLayoutRunnable(ActionBarOverlayLayout layout, int type) {
        this.type = type;
        this.layout = layout;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                ActionBarOverlayLayout overlay = this.layout;
                overlay.g();
                overlay.B = overlay.f.animate().translationY(0.0F).setListener(overlay.C);
                break;
            default:
                overlay = this.layout;
                overlay.g();
                // A view 120 px high, for example, ends at translationY -120, fully above its
                // resting place.
                overlay.B = overlay.f.animate().translationY((float)(-overlay.f.getHeight())).setListener(overlay.C);
        }
    }
}
