/*
 * Handles taps on a layer row in the main activity. Depending on the mode, it toggles a vector map
 * layer, an overlay layer or an online map, updates the row's indicator icon and records the
 * displayed state under a preference name with the layer's key. Two constructors select the mode:
 * the first takes a MapLayer, a preference key and a type, and the second fixes type 2 for an
 * online map with its row container. onClick casts the two Object fields according to
 * listenerType, so every constructor's arguments must match its type.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.OnlineMap;

public final class MapLayerClickListener implements View.OnClickListener {
    public final MainActivity activity;
    // Preference key (String) for types 0 and 1, layer list container (LinearLayout) otherwise
    public final Object keyOrContainer;
    // MapLayer for types 0 and 1, OnlineMap otherwise
    public final Object layer;
    /**
     * Icon on the tapped row, switched to match the layer's new display state.
     */
    public final ImageView indicatorView;
    // 0: map layer, 1: overlay layer, otherwise: online map
    public final int listenerType;

    /**
     * Type must be 0 or 1 here, since any other value routes to the online-map branch, whose casts
     * expect an OnlineMap and a LinearLayout.
     */
    public MapLayerClickListener(MainActivity mainActivity, MapLayer mapLayer, ImageView imageView, String prefKey, int type) {
        this.listenerType = type;
        this.activity = mainActivity;
        this.layer = mapLayer;
        this.indicatorView = imageView;
        this.keyOrContainer = prefKey;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        boolean displayed;
        int type = this.listenerType;
        ImageView imageView = this.indicatorView;
        Object keyOrContainer = this.keyOrContainer;
        MainActivity mainActivity = this.activity;
        Object layer = this.layer;
        switch (type) {
            case 0: {
                MapLayer mapLayer = (MapLayer) layer;
                String str = (String) keyOrContainer;
                int flags = MainActivity.DEFAULT_FLAGS;
                // The returned flag is taken as the new displayed state, and it drives both the
                // icon and the stored preference; type 1 differs only in passing false and using
                // the overlays preference.
                displayed = mainActivity.addVectorLayer(mapLayer, true);
                mainActivity.setIndicatorState(imageView, displayed);
                DatabaseChanges.setPreference("PREF_DISPLAYED_MAPS", str, displayed);
                return;
            }
            case 1: {
                MapLayer mapLayer = (MapLayer) layer;
                String str = (String) keyOrContainer;
                int flags = MainActivity.DEFAULT_FLAGS;
                displayed = mainActivity.addVectorLayer(mapLayer, false);
                mainActivity.setIndicatorState(imageView, displayed);
                DatabaseChanges.setPreference("PREF_DISPLAYED_OVERLAYS", str, displayed);
                return;
            }
            default: {
                OnlineMap onlineMap = (OnlineMap) layer;
                ViewGroup container = (LinearLayout) keyOrContainer;
                int flags = MainActivity.DEFAULT_FLAGS;
                OnlineMap selectedMap = SelectedMapHolder.selected;
                // When a different online map is currently selected, it goes through
                // addForeshoreLayer first, with its result ignored, and its preference entry is
                // set to false. Tapping the already selected map skips this block.
                if (selectedMap != null && selectedMap != onlineMap) {
                    mainActivity.addForeshoreLayer(selectedMap);
                    DatabaseChanges.setPreference("PREF_DISPLAYED_MAPS", selectedMap.key(), false);
                    // Rows are matched by a tag equal to the map key, and the loop stops at the
                    // first match, so only that one row's icon is turned off.
                    for (int index = 0; index < container.getChildCount(); index++) {
                        View childAt = container.getChildAt(index);
                        if (childAt == null) {
                            throw new IndexOutOfBoundsException();
                        }
                        if (Intrinsics.areEqual(childAt.getTag(), selectedMap.key())) {
                            ImageView layerIcon = (ImageView) childAt.findViewById(R.id.imgLayer);
                            // getClass() dereferences the icon, so a row without imgLayer fails
                            // here with a NullPointerException.
                            layerIcon.getClass();
                            mainActivity.setIndicatorState(layerIcon, false);
                            break;
                        }
                    }
                }
                // The tapped map's result becomes its displayed state for both the icon and the
                // preference.
                displayed = mainActivity.addForeshoreLayer(onlineMap);
                mainActivity.setIndicatorState(imageView, displayed);
                DatabaseChanges.setPreference("PREF_DISPLAYED_MAPS", onlineMap.key(), displayed);
                return;
            }
        }
    }

    /**
     * Online-map mode: the LinearLayout holds the map rows that onClick searches by tag.
     */
    public MapLayerClickListener(OnlineMap onlineMap, MainActivity mainActivity, LinearLayout linearLayout, ImageView imageView) {
        this.listenerType = 2;
        this.layer = onlineMap;
        this.activity = mainActivity;
        this.keyOrContainer = linearLayout;
        this.indicatorView = imageView;
    }
}
