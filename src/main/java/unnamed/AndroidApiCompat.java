/*
 * Static pass-through wrappers around newer Android platform APIs: building window insets and
 * insets-animation objects, creating and opening a CloseGuard, and reading historical process exit
 * reasons, so callers reach each API through one plain static call.
 */
package unnamed;

import android.app.ActivityManager;
import android.graphics.Insets;
import android.util.CloseGuard;
import android.view.WindowInsets;
import android.view.WindowInsetsAnimation;
import android.view.animation.Interpolator;

import java.util.List;

public abstract class AndroidApiCompat {

    public static void noop() {
    }

    public static void setInsets(WindowInsets.Builder builder, int typeMask, Insets insets1) {
        builder.setInsets(typeMask, insets1);
    }

    public static CloseGuard createCloseGuard() {
        return new CloseGuard();
    }

    public static void openCloseGuard(CloseGuard guard) {
        // The string given to open is the close call that CloseGuard names when the guarded
        // resource is collected without being closed.
        guard.open("response.body().close()");
    }

    public static WindowInsetsAnimation.Bounds createBounds(Insets lowerBound, Insets upperBound) {
        return new WindowInsetsAnimation.Bounds(lowerBound, upperBound);
    }

    public static WindowInsetsAnimation createAnimation(int type, Interpolator interpolator, long durationMillis) {
        return new WindowInsetsAnimation(type, interpolator, durationMillis);
    }

    public static List getExitReasons(ActivityManager manager) {
        // A null package name, zero pid and zero maximum ask for every recorded exit reason of the
        // calling app's processes.
        return manager.getHistoricalProcessExitReasons((String)null, 0, 0);
    }
}
