package unnamed;

import com.mapbox.maps.CanonicalTileID;
import com.mapbox.maps.TileFunctionCallback;

/**
 * Kotlin's check/require failures under the names their callers use. As an object (kind 19) it is
 * the cancel-tile function of the main map's custom geometry sources: the tile jobs TileCallback
 * launches are not tracked, so a cancelled tile's job simply runs to its end.
 */
public final class AssertionHelper implements TileFunctionCallback {
    public final int kind;

    private AssertionHelper() {
        this(0);
    }

    public AssertionHelper(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run(CanonicalTileID tileID) {
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }

    public static void i(String message, Object detail) {
        throw new IllegalArgumentException(message + detail);
    }
}
