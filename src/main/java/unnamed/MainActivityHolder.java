/*
 * Holds one MainActivity reference for code that needs it later.
 */
package unnamed;

import fr.alvatix.sdvfrnext.activities.MainActivity;

public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
