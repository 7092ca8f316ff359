package unnamed;

/**
 * Marker interface that adds nothing to StateSource.
 */
public interface StateHolder extends StateSource {
}
