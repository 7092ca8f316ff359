/*
 * Implements three Mapbox style callbacks, each passing its event along with a weak reference to a
 * Snapshotter static method. Because the reference is weak, this callback does not by itself keep
 * the snapshotter reachable.
 */
package unnamed;

import com.mapbox.maps.Snapshotter;
import com.mapbox.maps.StyleDataLoaded;
import com.mapbox.maps.StyleDataLoadedCallback;
import com.mapbox.maps.StyleImageMissing;
import com.mapbox.maps.StyleImageMissingCallback;
import com.mapbox.maps.StyleLoaded;
import com.mapbox.maps.StyleLoadedCallback;

import java.lang.ref.WeakReference;

public final class SnapshotStyleCallback implements StyleDataLoadedCallback, StyleLoadedCallback, StyleImageMissingCallback {

    public final WeakReference snapshotterRef;

    public SnapshotStyleCallback(WeakReference snapshotterRef) {
        this.snapshotterRef = snapshotterRef;
    }

    @Override
    public void run(StyleDataLoaded styleDataLoaded) {
        Snapshotter.f(snapshotterRef, styleDataLoaded);
    }

    @Override
    public void run(StyleImageMissing missing) {
        Snapshotter.d(snapshotterRef, missing);
    }

    @Override
    public void run(StyleLoaded styleLoaded) {
        Snapshotter.h(snapshotterRef, styleLoaded);
    }
}
