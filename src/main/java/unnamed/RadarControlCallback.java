package unnamed;

import fr.alvatix.sdvfrnext.models.RainViewerPathTime;

/**
 * Draws the radar frame the control view selects; a null frame removes the drawn one.
 */
public interface RadarControlCallback {
    void updateRadarLayer(RainViewerPathTime radar);
}
