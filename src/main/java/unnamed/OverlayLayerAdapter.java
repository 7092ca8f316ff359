/*
 * Adapter listing vector data overlay layers, one row per layer, with each row's settings bound to
 * preference keys built from the layer's full id. moveItem swaps two layers, notifies the list,
 * and saves the new id order under the settings' prefsKey plus "_order". Binding shows or hides
 * the style rows by geometry type, and the label rows by whether the layer has fields.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.VectorDataLayer;
import fr.alvatix.sdvfrnext.settings.SettingView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class OverlayLayerAdapter extends AdapterBase implements ItemMoveCallback {
    public final MapLayer settings;
    /**
     * This is the same list object passed to the constructor. moveItem reorders it in place, so
     * any other holder of that list sees the new order.
     */
    public ArrayList layers;

    public OverlayLayerAdapter(MapLayer settings, ArrayList layerList) {
        super();
        this.settings = settings;
        this.layers = layerList;
    }

    @Override
    public final void moveItem(int i, int j) {
        // Swaps exactly these two positions. For example, [A, B, C] with moveItem(0, 1) becomes
        // [B, A, C].
        Collections.swap(this.layers, i, j);
        notifyItemMoved(i, j);
        ArrayList<VectorDataLayer> current = this.layers;
        ArrayList<String> ids = new ArrayList<String>(CollectionUtils.sizeOrDefault(current));
        for (final VectorDataLayer it : current) {
            ids.add(it.getId());
        }
        // Saved on every move as comma-joined ids. If prefsKey were "k", the key would be
        // "k_order", and the example above would store "B,A,C".
        PrefsHelper.getEditor().putString(this.settings.prefsKey.concat("_order"), TextUtils.join(",", ids)).commit();
    }

    @Override
    public final int getItemCount() {
        return this.layers.size();
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int i) {
        if (viewHolder instanceof OverlayViewHolder) {
            VectorDataLayer dataLayer = (VectorDataLayer) this.layers.get(i);
            OverlayViewHolder vh = (OverlayViewHolder) viewHolder;
            SettingView visibility = vh.visibilitySetting;
            SettingView minZoom = vh.labelMinZoomSetting;
            SettingView labelSize = vh.labelSizeSetting;
            SettingView label = vh.labelSetting;
            SettingView pointSize = vh.radiusSetting;
            SettingView borderWidth = vh.strokeSetting;
            SettingView borderColor = vh.strokeColorSetting;
            SettingView fillColor = vh.fillColorSetting;
            // The row title uses getId, while every preference key below is built from getFullId
            // plus a suffix. For example, full id "x" gives "x_fillcolor".
            vh.nameView.setText(dataLayer.getId());
            fillColor.setPreference(dataLayer.getFullId() + "_fillcolor");
            fillColor.refresh();
            borderColor.setPreference(dataLayer.getFullId() + "_strokecolor");
            borderColor.refresh();
            borderWidth.setPreference(dataLayer.getFullId() + "_stroke");
            borderWidth.refresh();
            pointSize.setPreference(dataLayer.getFullId() + "_radius");
            pointSize.refresh();
            visibility.setPreference(dataLayer.getFullId() + "_visibility");
            visibility.refresh();
            labelSize.setPreference(dataLayer.getFullId() + "_labelsize");
            labelSize.refresh();
            label.setPreference(dataLayer.getFullId() + "_label");
            // Entries and values are set before refresh, so the label setting refreshes against
            // this layer's choices.
            label.setEntries(dataLayer.getEntries());
            label.setValues(dataLayer.getValues());
            label.refresh();
            minZoom.setPreference(dataLayer.getFullId() + "_labelminzoom");
            minZoom.refresh();
            String type = dataLayer.getType();
            // Each case constant pairs with an equals check on one literal, which guards against
            // hash collisions. A type that matches none leaves the four style rows at whatever
            // visibility the reused holder last had.
            switch (type.hashCode()) {
                case 77292912:
                    if (type.equals("Point")) {
                        fillColor.setVisibility(View.VISIBLE);
                        borderColor.setVisibility(View.VISIBLE);
                        borderWidth.setVisibility(View.VISIBLE);
                        pointSize.setVisibility(View.VISIBLE);
                        break;
                    }
                    break;
                case 1267133722:
                    if (type.equals("Polygon")) {
                        fillColor.setVisibility(View.VISIBLE);
                        borderColor.setVisibility(View.VISIBLE);
                        borderWidth.setVisibility(View.VISIBLE);
                        // Polygons show fill and border but not point size.
                        pointSize.setVisibility(View.GONE);
                        break;
                    }
                    break;
                case  1806700869:
                    if (type.equals("LineString")) {
                        // Lines show only the border rows.
                        fillColor.setVisibility(View.GONE);
                        borderColor.setVisibility(View.VISIBLE);
                        borderWidth.setVisibility(View.VISIBLE);
                        pointSize.setVisibility(View.GONE);
                        break;
                    }
                    break;
            }
            // Both branches set visibility explicitly, so a reused row from a layer with fields is
            // reset for a layer without them.
            if (dataLayer.getFields().isEmpty()) {
                label.setVisibility(View.GONE);
                labelSize.setVisibility(View.GONE);
                minZoom.setVisibility(View.GONE);
            } else {
                label.setVisibility(View.VISIBLE);
                labelSize.setVisibility(View.VISIBLE);
                minZoom.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_overlay, viewGroup, false);
        // requireNonNull throws if inflation returns null, instead of building a holder around it.
        return new OverlayViewHolder(Objects.requireNonNull(v));
    }
}
