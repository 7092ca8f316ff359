package unnamed;

import android.os.Handler;

import com.mapbox.geojson.Point;
import com.mapbox.maps.CoordinateBounds;

import fr.alvatix.sdvfrnext.models.GeoMap;
import fr.alvatix.sdvfrnext.models.TreeNode;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Worker of the auto geo-map, run on its own thread with a snapshot of the camera. It works out
 * which georeferenced documents (GEOMAP nodes whose file is on disk) should be on the map: with
 * PREF_AUTO_GEOMAP on and the zoom at least MIN_ZOOM, those whose box meets the camera bounds.
 * The callback gets, on the handler's thread, the maps whose layer must be toggled: those coming
 * into view (recorded in LayerRegistry here) and those shown that left it (the toggle takes them
 * out of LayerRegistry).
 */
public final class CameraSnapshotTask implements Runnable {
    public static final double MIN_ZOOM = 9.0;

    public final double zoom;
    public final double pitch;
    public final CoordinateBounds bounds;
    public final Handler handler;
    public final MainActivityCallback callback;

    public CameraSnapshotTask(double zoom, double pitch, CoordinateBounds bounds, Handler handler, MainActivityCallback callback) {
        this.zoom = zoom;
        this.pitch = pitch;
        this.bounds = bounds;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public final void run() {
        ArrayList<TreeNode> visible = new ArrayList<>();
        if (PrefsHelper.prefs.getBoolean("PREF_AUTO_GEOMAP", false) && this.zoom >= MIN_ZOOM) {
            DocumentManager.lock.lock();
            try {
                for (TreeNode node : DocumentManager.nodesById.values()) {
                    if (node.getChildren().isEmpty() && "GEOMAP".equals(node.getType()) && inView(node)) {
                        visible.add(node);
                    }
                }
            } finally {
                DocumentManager.lock.unlock();
            }
        }
        HashSet<String> visibleCodes = new HashSet<>();
        ArrayList<GeoMap> toggled = new ArrayList<>();
        for (TreeNode node : visible) {
            File file = DocumentManager.fileForNode(node, false);
            if (!file.exists()) {
                continue;
            }
            String path = file.getAbsolutePath();
            visibleCodes.add(node.getCode());
            if (!isShown(node.getCode())) {
                GeoMap map = new GeoMap(node);
                map.setPath(path);
                LayerRegistry.entries.add(map);
                toggled.add(map);
            }
        }
        for (GeoMap shown : LayerRegistry.entries) {
            if (!visibleCodes.contains(shown.getCode()) && !toggled.contains(shown)) {
                toggled.add(shown);
            }
        }
        if (!toggled.isEmpty()) {
            List<GeoMap> result = toggled;
            this.handler.post(() -> this.callback.invoke(result));
        }
    }

    private static boolean isShown(String code) {
        for (GeoMap map : LayerRegistry.entries) {
            if (map.getCode().equals(code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the node's box meets the camera bounds (no wrap across the antimeridian).
     */
    private boolean inView(TreeNode node) {
        Point southwest = this.bounds.getSouthwest();
        Point northeast = this.bounds.getNortheast();
        double minLat = node.getProperties().getMinLat();
        double maxLat = node.getProperties().getMaxLat();
        double minLon = node.getProperties().getMinLon();
        double maxLon = node.getProperties().getMaxLon();
        return minLat <= northeast.latitude() && maxLat >= southwest.latitude()
                && minLon <= northeast.longitude() && maxLon >= southwest.longitude();
    }
}
