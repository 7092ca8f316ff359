/*
 * Creates two PathInterpolator curves, one linear and one easing, at class initialization.
 */
package unnamed;

import android.view.animation.PathInterpolator;

public final class Interpolators {
    static {
        PathInterpolator standard = new PathInterpolator(0.0F, 0.0F, 1.0F, 1.0F);
        PathInterpolator emphasize = new PathInterpolator(0.4F, 0.0F, 0.4F, 1.0F);
    }
}
