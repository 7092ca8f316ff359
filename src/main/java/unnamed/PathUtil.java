package unnamed;

/**
 * Product charts download to "<name>.part" next to their final name, so that a partial file is
 * never opened as a map.
 */
public final class PathUtil {
    private PathUtil() {
    }

    /** The final path of a download: path without its ".part" ending. */
    public static String renamedPath(String path) {
        return path.endsWith(".part") ? path.substring(0, path.length() - 5) : path;
    }
}
