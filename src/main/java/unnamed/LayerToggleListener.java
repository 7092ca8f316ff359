/*
 * Handles clicks on a MainActivity's map controls, with the action picked by kind. Kind 0 calls
 * toggleGraphicalNotam and shows its result on the image view. Kind 1 runs a DispatchLambda under
 * a progress dialog. Any other kind flips the visibility of the style layers that match the
 * clicked view's tag, saves the final state and shows it on the image view.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import com.mapbox.maps.MapView;
import com.mapbox.maps.Style;
import com.mapbox.maps.StyleObjectInfo;

import fr.alvatix.sdvfrnext.activities.MainActivity;

public final class LayerToggleListener implements View.OnClickListener {
    public final MainActivity activity;
    public final ImageView imageView;
    public final int kind;

    @Override
    public final void onClick(View it) {
        int i = MainActivity.DEFAULT_FLAGS;
        switch (this.kind) {
            case 0:
                activity.setIndicatorState(imageView, activity.toggleGraphicalNotam());
                return;
            case 1:
                LoaderType.runWithProgressDialog(activity, new DismissAction(6), new DispatchLambda(activity, 5, imageView), true);
                return;
            default:
                MainActivity mainActivity = activity;
                // The tag must be a String. It is compared with each layer id after
                // MainActivity.shortenKey is applied, so one tag can match several layers.
                String str = (String) it.getTag();
                MapView mapView = mainActivity.mapView;
                Style style = FormatHelper.requireStyle(mapView);
                // Every matching layer is flipped; the stored flag follows the last one flipped.
                boolean z = false;
                // Example: two matching layers, the first NONE and the second VISIBLE, end up
                // VISIBLE and NONE, and z ends false, so false is saved.
                for (StyleObjectInfo styleObjectInfo : style.getStyleLayers()) {
                    String id = styleObjectInfo.getId();
                    if (MainActivity.shortenKey(id).equals(str)) {
                        MapLayer2 layer = StyleLayerUtils.findLayer(style, styleObjectInfo.getId());
                        Visibility visibility = layer != null ? layer.getVisibility() : null;
                        // A layer whose visibility is null or already Visibility.VISIBLE is set to
                        // Visibility.NONE. Any other layer is set to Visibility.VISIBLE.
                        if (visibility != null && !visibility.equals(Visibility.VISIBLE)) {
                            MapLayer2 target = StyleLayerUtils.findLayer(style, styleObjectInfo.getId());
                            if (target != null) {
                                target.setVisibility(Visibility.VISIBLE);
                            }
                            z = true;
                        } else {
                            MapLayer2 target = StyleLayerUtils.findLayer(style, styleObjectInfo.getId());
                            if (target != null) {
                                target.setVisibility(Visibility.NONE);
                            }
                            z = false;
                        }
                    }
                }
                // commit writes the flag synchronously, under the tag with withMapPrefix applied.
                // If no layer matches, z stays false, so false is saved and shown.
                PrefsHelper.getEditor().putBoolean(mainActivity.withMapPrefix(str), z).commit();
                mainActivity.setIndicatorState(imageView, z);
                return;
        }
    }

    public LayerToggleListener(MainActivity mainActivity, ImageView imageView, int i) {
        this.kind = i;
        this.activity = mainActivity;
        this.imageView = imageView;
    }
}
