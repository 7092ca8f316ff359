package unnamed;

/**
 * Reads a layer property back; see MapLayer2.getProperty.
 */
public final class BaseLayer {
    private BaseLayer() {
    }

    public static <T> T getOption(MapLayer2 layer, String name, Class<T> type) {
        return MapLayer2.getProperty(layer, name, type);
    }
}
