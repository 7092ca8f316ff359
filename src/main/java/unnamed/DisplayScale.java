package unnamed;

import fr.alvatix.sdvfrnext.App;

/**
 * The display's density scale (pixels per dp), read once from the app's resources.
 */
public final class DisplayScale {
    public static final float value = App.instance.getResources().getDisplayMetrics().density;

    private DisplayScale() {
    }
}
