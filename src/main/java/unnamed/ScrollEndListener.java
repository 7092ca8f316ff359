/*
 * Calls callback.f() once each time the RecyclerView comes to rest after it has actually moved: b
 * records the movement and a fires the callback when the scroll state returns to 0.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

public final class ScrollEndListener extends yn1 {
    public final yf1 callback;
    public boolean scrolled = false;

    public ScrollEndListener(yf1 callback) {
        this.callback = callback;
    }

    @Override
    public final void a(RecyclerView recyclerView, int i) {
        // State 0 is RecyclerView's idle state; the flag is cleared first so a later idle report
        // with no new movement does not fire again.
        if (i == 0 && this.scrolled) {
            this.scrolled = false;
            this.callback.f();
        }
    }

    @Override
    public final void b(RecyclerView recyclerView, int i, int i2) {
        // A call with both deltas zero does not count as movement.
        if (i == 0 && i2 == 0) {
            return;
        }
        this.scrolled = true;
    }
}
