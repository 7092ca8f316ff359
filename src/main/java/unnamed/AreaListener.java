package unnamed;

import fr.alvatix.sdvfrnext.models.TappedArea;

/**
 * Told which area of a tapped-area list the user picked.
 */
public interface AreaListener {
    void onAreaTapped(TappedArea tappedArea);
}
