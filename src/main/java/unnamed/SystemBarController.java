/*
 * Switches system bar appearance on a window by changing window flags and decor view system UI
 * visibility bits. The two setters share one shape. When true, they clear one window flag, add
 * Integer.MIN_VALUE as a window flag and OR a bit into the decor view visibility. When false, they
 * only clear that bit through clearSystemUiFlag.
 */
package unnamed;

import android.view.View;
import android.view.Window;

public final class SystemBarController extends AnimationUtils2 {
    public final Window window;

    public SystemBarController(Window window, TimeSource timeSource) {
        this.window = window;
    }

    @Override
    public final boolean isExpanded() {
        return (this.window.getDecorView().getSystemUiVisibility() & 0x2000) != 0;
    }

    @Override
    public final void setExpanded(boolean z) {
        if (z) {
            this.window.clearFlags(134217728);
            this.window.addFlags(Integer.MIN_VALUE);
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 16);
            return;
        }
        clearSystemUiFlag(16);
    }

    @Override
    public final void setAnimated(boolean z) {
        if (z) {
            this.window.clearFlags(67108864);
            this.window.addFlags(Integer.MIN_VALUE);
            View decorView = this.window.getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | 0x2000);
            return;
        }
        clearSystemUiFlag(8192);
    }

    public final void clearSystemUiFlag(int i) {
        View decorView = this.window.getDecorView();
        // Clears one bit and keeps the rest. For example, visibility 0x2010 with i = 16 gives
        // 0x2000.
        decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
    }
}
