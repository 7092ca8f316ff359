/*
 * Adds display-cutout handling on top of WindowInsetsBase, working on the platform WindowInsets
 * held in its insets field.
 */
package unnamed;

import android.view.DisplayCutout;
import android.view.WindowInsets;

import java.util.Objects;

public class DisplayCutoutWindowInsets extends WindowInsetsBase {

    public DisplayCutoutWindowInsets(Resolver query, WindowInsets windowInsets) {
        super(query, windowInsets);
    }

    @Override
    public Resolver removeDisplayCutout() {
        // Returns a new Resolver built from the insets with the cutout consumed; this object's own
        // insets are not modified.
        return Resolver.fromPlatformInsets(null, this.insets.consumeDisplayCutout());
    }

    @Override
    public y20 getDisplayCutout() {
        DisplayCutout displayCutout = this.insets.getDisplayCutout();
        // When there is no cutout, the result is null rather than an empty y20.
        if (displayCutout == null) {
            return null;
        }
        return new y20(displayCutout);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DisplayCutoutWindowInsets)) {
            return false;
        }
        DisplayCutoutWindowInsets toolbarWindowInsetsCompat = (DisplayCutoutWindowInsets) obj;
        // Equality compares the wrapped insets, cachedValue and stableInsets. hashCode uses insets
        // alone, which stays consistent because equal objects always have equal insets.
        return Objects.equals(this.insets, toolbarWindowInsetsCompat.insets) && Objects.equals(this.cachedValue, toolbarWindowInsetsCompat.cachedValue) && valuesEqual(this.stableInsets, toolbarWindowInsetsCompat.stableInsets);
    }

    @Override
    public int hashCode() {
        return this.insets.hashCode();
    }
}
