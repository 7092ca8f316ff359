package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The user waypoints that pass the layer filter (types, shapes and colours chosen in FilterPrefs),
 * worked out on first use and dropped whenever the filter changes, and the images the map draws
 * them and the traffic with.
 */
public final class FilterCache {
    /** Side of a waypoint icon bitmap, in px; the layer scales it to the chosen icon size. */
    public static final int ICON_PX = 64;

    public static final ArrayList<UserWaypoint> entries = new ArrayList<>();

    private FilterCache() {
    }

    /**
     * The waypoints shown on the map, filled from the stored list when empty.
     */
    public static List<UserWaypoint> getEntries() {
        synchronized (entries) {
            if (entries.isEmpty()) {
                ArrayList<String> types = FilterPrefs.getSelectedTypes();
                ArrayList<String> shapes = FilterPrefs.getSelectedShapes();
                ArrayList<String> colors = FilterPrefs.getSelectedColors();
                FilterPrefs.lock.lock();
                try {
                    for (UserWaypoint waypoint : FilterPrefs.waypoints) {
                        if (types.contains(waypoint.getType()) && shapes.contains(waypoint.getShape())
                                && colors.contains(waypoint.getColor())) {
                            entries.add(waypoint);
                        }
                    }
                } finally {
                    FilterPrefs.lock.unlock();
                }
            }
            return new ArrayList<>(entries);
        }
    }

    /**
     * The style image id of a shape in a colour, e.g. "triangle_red".
     */
    public static String iconId(String shape, String color) {
        return shape + "_" + color;
    }

    /**
     * The icons of the shape and colour pairs the shown waypoints use, by image id.
     */
    public static LinkedHashMap<String, Bitmap> getBitmaps() {
        LinkedHashMap<String, Bitmap> bitmaps = new LinkedHashMap<>();
        for (UserWaypoint waypoint : getEntries()) {
            String id = iconId(waypoint.getShape(), waypoint.getColor());
            if (!bitmaps.containsKey(id)) {
                bitmaps.put(id, shapeBitmap(waypoint.getShape(), waypoint.getColor()));
            }
        }
        return bitmaps;
    }

    /**
     * The shape filled with the waypoint colour and outlined in black. An unknown shape is drawn as
     * a circle; an unknown colour takes the default colour.
     */
    public static Bitmap shapeBitmap(String shape, String color) {
        Bitmap bitmap = Bitmap.createBitmap(ICON_PX, ICON_PX, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float stroke = ICON_PX / 16f;
        float min = stroke;
        float max = ICON_PX - stroke;
        float mid = ICON_PX / 2f;
        Path path = new Path();
        switch (shape) {
            case "triangle":
                path.moveTo(mid, min);
                path.lineTo(max, max);
                path.lineTo(min, max);
                path.close();
                break;
            case "square":
                path.addRect(min, min, max, max, Path.Direction.CW);
                break;
            case "diamond":
                path.moveTo(mid, min);
                path.lineTo(max, mid);
                path.lineTo(mid, max);
                path.lineTo(min, mid);
                path.close();
                break;
            case "star": {
                double outer = mid - stroke;
                double inner = outer * 0.4;
                for (int i = 0; i < 10; i++) {
                    double radius = i % 2 == 0 ? outer : inner;
                    double angle = Math.PI * i / 5 - Math.PI / 2;
                    float x = (float) (mid + radius * Math.cos(angle));
                    float y = (float) (mid + radius * Math.sin(angle));
                    if (i == 0) {
                        path.moveTo(x, y);
                    } else {
                        path.lineTo(x, y);
                    }
                }
                path.close();
                break;
            }
            default:
                path.addCircle(mid, mid, mid - stroke, Path.Direction.CW);
                break;
        }
        Paint fill = new Paint(Paint.ANTI_ALIAS_FLAG);
        fill.setStyle(Paint.Style.FILL);
        fill.setColor(Color.parseColor(UserWaypoint.Companion.getColorHex(color)));
        canvas.drawPath(path, fill);
        Paint outline = new Paint(Paint.ANTI_ALIAS_FLAG);
        outline.setStyle(Paint.Style.STROKE);
        outline.setStrokeWidth(stroke);
        outline.setColor(Color.BLACK);
        canvas.drawPath(path, outline);
        return bitmap;
    }

    /**
     * The traffic symbol in the colour stored under prefKey (defaultColor when unset), at the
     * traffic spot size.
     */
    public static Bitmap getColor(String prefKey, String defaultColor) {
        int color = Color.parseColor(PrefsHelper.getStringOrDefault(prefKey, defaultColor));
        App context = App.instance;
        int size = (int) (PrefsHelper.prefs.getInt("PREF_TRAFFIC_SPOT_SIZE", 30) * context.getResources().getDisplayMetrics().density);
        return MapUtils.tintedBitmap(context, R.drawable.ic_plane, color, size, size);
    }
}
