package unnamed;

/**
 * Callback of the frequency list of a nav point: pointId is the index of the point the picked
 * frequency is written to, fragment the page showing the list.
 */
public final class FrequencyClickHandler {
    public final int pointId;
    public final NavPointFrequencyFragment fragment;

    public FrequencyClickHandler(int pointId, NavPointFrequencyFragment fragment) {
        this.pointId = pointId;
        this.fragment = fragment;
    }
}
