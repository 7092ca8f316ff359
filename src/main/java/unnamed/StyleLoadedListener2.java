/*
 * Style-load callback that puts a fresh timestamp into the tile URLs of local raster sources. Once
 * the style has loaded, it scans every style source and keeps the raster ones whose id starts with
 * map_ and does not end with _online. For each one it reads the first tile URL, puts the current
 * epoch milliseconds after every v= parameter, and writes that single URL back as the source's
 * tiles property.
 */
package unnamed;

import android.util.Log;

import com.mapbox.bindgen.Value;
import com.mapbox.maps.MapboxMap;
import com.mapbox.maps.Style;
import com.mapbox.maps.StyleObjectInfo;

import fr.alvatix.sdvfrnext.activities.MainActivity;

import java.util.List;
import java.util.regex.Pattern;

public final class StyleLoadedListener2 implements Style.OnStyleLoaded {
    public final int mode;

    public StyleLoadedListener2(MainActivity main) {
        mode = 0;
    }

    /** Mode 0 : met à jour le paramètre v= des URL de tuiles des sources raster « map_ » qui ne finissent pas par « _online ». */
    @Override
    public final void onStyleLoaded(Style style) {
        switch (mode){
            case 0:{
                int flags = MainActivity.DEFAULT_FLAGS;
                List<StyleObjectInfo> sources = style.getStyleSources();
                int index = 0;
                int count = sources.size();

                while (index < count) {
                    StyleObjectInfo it = sources.get(index);
                    // The index advances before the filters, so each continue moves on to the next
                    // source.
                    ++index;

                    // e.g. a raster map_base passes, while map_base_online and overlay_roads are
                    // skipped.
                    if (!Coroutines.areEqual(it.getType(), "raster")) continue;
                    String sourceId = it.getId();
                    if (!CsvSanitizer.startsWith(sourceId, "map_", false)) continue;
                    String id = it.getId();
                    if (CsvSanitizer.endsWith(id, "_online", false)) continue;

                    Log.d("MainActivity", "updateRasterUrlTimestamp source id=" + it.getId());
                    String propertySourceId = it.getId();

                    Object contents = style.getStyleSourceProperty(propertySourceId, "tiles").getValue().getContents();
                    Object tilesHost;
                    // A tiles property whose contents are not a List, including null contents,
                    // skips the source.
                    if (contents instanceof List) {
                        tilesHost = contents;
                    } else {
                        tilesHost = null;
                    }

                    List tilesList = (List) tilesHost;
                    if (tilesList == null) continue;

                    // Only the first URL is read, so an empty tiles list makes get(0) throw.
                    String tileUrl = String.valueOf(tilesList.get(0));
                    long currentTimestamp = System.currentTimeMillis();
                    Pattern pattern = Pattern.compile("v=\\d+");
                    String replacement = "v=" + currentTimestamp;
                    // Every v= followed by digits gets the current millisecond count; a URL with
                    // no such parameter is written back unchanged.
                    String tileUrlWithNewTimestamp = pattern.matcher(tileUrl).replaceAll(replacement);

                    String targetId = it.getId();
                    // The source keeps a single tile URL, so any further entries of the original
                    // list are dropped.
                    Value tiles = Value.valueOf(java.util.Collections.singletonList(Value.valueOf(tileUrlWithNewTimestamp)));

                    style.setStyleSourceProperty(targetId, "tiles", tiles);
                }
                return;
            }
        }

    }
}
