package unnamed;

import com.mapbox.maps.CanonicalTileID;
import com.mapbox.maps.Style;
import com.mapbox.maps.TileFunctionCallback;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * Tile function callback that launches one TileLoadJob per requested tile in a scope created on
 * IoDispatchers. The kind field maps to the job's final argument in a shuffled order: kinds 0, 1,
 * 2 and 3 give 3, 1, 2 and 0, and any other kind gives 4. Every branch is otherwise identical and
 * passes the style and tile ID through.
 */
public final class TileCallback implements TileFunctionCallback {

    public final int kind;
    public final Style style;

    public TileCallback(Style style, int kind) {
        this.kind = kind;
        this.style = style;
    }

    @Override
    public void run(CanonicalTileID tileID) {
        // For example, kind 3 launches TileLoadJob(style, tileID, null, 0), while kind 7 falls to
        // the default branch and uses 4.
        switch (kind) {
            case 0: {
                int flags = MainActivity.DEFAULT_FLAGS;
                CoroutineDispatcher scope = DefaultDispatchers.INSTANCE;
                // The launch arguments null, null and 3 are the same in every branch, so only the
                // job's last argument differs between kinds.
                CommonUtils.launch(MathUtil.createScope(IoDispatchers.INSTANCE),
                        null, null, new TileLoadJob(style, tileID, null, 3), 3);
                break;
            }
            case 1: {
                int flags = MainActivity.DEFAULT_FLAGS;
                CoroutineDispatcher scope = DefaultDispatchers.INSTANCE;
                CommonUtils.launch(MathUtil.createScope(IoDispatchers.INSTANCE),
                        null, null, new TileLoadJob(style, tileID, null, 1), 3);
                break;
            }
            case 2: {
                int flags = MainActivity.DEFAULT_FLAGS;
                CoroutineDispatcher scope = DefaultDispatchers.INSTANCE;
                CommonUtils.launch(MathUtil.createScope(IoDispatchers.INSTANCE),
                        null, null, new TileLoadJob(style, tileID, null, 2), 3);
                break;
            }
            case 3: {
                int flags = MainActivity.DEFAULT_FLAGS;
                CoroutineDispatcher scope = DefaultDispatchers.INSTANCE;
                CommonUtils.launch(MathUtil.createScope(IoDispatchers.INSTANCE),
                        null, null, new TileLoadJob(style, tileID, null, 0), 3);
                break;
            }
            default: {
                int flags = MainActivity.DEFAULT_FLAGS;
                CoroutineDispatcher scope = DefaultDispatchers.INSTANCE;
                CommonUtils.launch(MathUtil.createScope(IoDispatchers.INSTANCE),
                        null, null, new TileLoadJob(style, tileID, null, 4), 3);
                break;
            }
        }
    }
}
