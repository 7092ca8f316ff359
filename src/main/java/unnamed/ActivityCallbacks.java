package unnamed;

import android.location.Location;

/**
 * What MainService tells the activity bound to it: each processed location, and events given as
 * string resource ids (provider or permission failures) that the activity shows.
 */
public interface ActivityCallbacks {
    void onLocationUpdate(Location location);

    void onValueChanged(int value);
}
