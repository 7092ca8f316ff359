/*
 * Shows the auto-map configurations held in items, one row each, and persists every change through
 * AutoMapStore.save. Dragging swaps entries in items; choosing another map in a row's spinner
 * rewrites that configuration and rebinds the whole list. The zoom labels and the delete button
 * hand the configuration and its holder to click listeners. Each bind builds that row's option
 * list: the configuration's current map first, then AutoMapStore.availableOptions.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.AutoMapConfiguration;
import fr.alvatix.sdvfrnext.models.AutoMapOption;
import fr.alvatix.sdvfrnext.models.OnlineMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The rows of the auto-map dialog (item_map_auto), one per configuration: the map (its own first,
 * then the maps no configuration uses yet), its zoom range (each limit chosen from 0 to 22 in
 * ZoomLimitClickListener's dialog) and a delete button. Rows are dragged to reorder the
 * configurations. Every change is saved at once.
 */
public final class AutoMapAdapter extends AdapterBase implements ItemMoveCallback {
    /**
     * Raw list of AutoMapConfiguration entries in row order; position n of the list is row n.
     */
    public ArrayList items = new ArrayList();

    public final void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public final void moveItem(int from, int to) {
        // While dragging, each step moves a row by one, so a swap of from 2 and to 3 trades those
        // two configurations.
        Collections.swap(this.items, from, to);
        AutoMapStore.save();
        // Saved before notifying, so the stored order already matches what the list shows.
        notifyItemMoved(from, to);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /** The name of the map or layer with this code, or the code itself. */
    public static String labelOf(String code) {
        // An online map name takes precedence over a carto database layer name. When neither
        // exists the raw code is shown.
        OnlineMap map = SelectedMapHolder.getMap(code);
        if (map != null) {
            return map.getName();
        }
        MapLayer layer = (MapLayer) DatabaseManager.cartoDatabases.get(code);
        return layer != null ? layer.name : code;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_map_auto, parent, false);
        return new AutoMapViewHolder(row, row.findViewById(R.id.spinAutoMap), row.findViewById(R.id.btnAutoMapDelete),
                row.findViewById(R.id.lblAutoMapMinZoom), row.findViewById(R.id.lblAutoMapMaxZoom));
    }

    /** Shows the configuration's zoom range in its row. */
    public static void showZoomLimits(AutoMapViewHolder holder, AutoMapConfiguration configuration) {
        Context context = holder.itemView.getContext();
        // Fills in the label and the value, for example a minimum zoom of 5 becomes the label, " :
        // " and 5.
        holder.minZoom.setText(String.format(Locale.US, "%s : %d", context.getString(R.string.autoMapMinZoom), configuration.getMinZoom()));
        holder.maxZoom.setText(String.format(Locale.US, "%s : %d", context.getString(R.string.autoMapMaxZoom), configuration.getMaxZoom()));
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        AutoMapViewHolder holder = (AutoMapViewHolder) viewHolder;
        AutoMapConfiguration configuration = (AutoMapConfiguration) this.items.get(position);
        // Built anew on every bind, so the listener below indexes the same list the spinner shows.
        List<AutoMapOption> options = new ArrayList<>();
        options.add(new AutoMapOption(configuration.getMapCode(), labelOf(configuration.getMapCode()), configuration.getMapType()));
        options.addAll(AutoMapStore.availableOptions);
        ArrayAdapter<AutoMapOption> optionsAdapter = new ArrayAdapter<>(holder.spinner.getContext(), R.layout.item_spinner, options);
        optionsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // The listener is set after the selection, so binding never counts as a choice.
        holder.spinner.setOnItemSelectedListener(null);
        holder.spinner.setAdapter(optionsAdapter);
        holder.spinner.setSelection(0, false);
        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                // Index 0 is the configuration's current map. Picking it, or the spinner reporting
                // the initial selection, changes nothing.
                if (index == 0) {
                    return;
                }
                AutoMapOption option = options.get(index);
                configuration.setMapCode(option.getMapCode());
                configuration.setMapType(option.getMapType());
                AutoMapStore.save();
                // Prepared again after the save so the store reflects the new map before the list
                // is rebound.
                AutoMapStore.prepare();
                // Posted so the whole list is rebound after the selection callback returns rather
                // than inside it, and every row's options are rebuilt from
                // AutoMapStore.availableOptions.
                holder.spinner.post(AutoMapAdapter.this::notifyChanged);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        showZoomLimits(holder, configuration);
        // The same listener class serves both limits, kind 0 for the minimum and 1 for the
        // maximum, and gets the holder to update the row.
        holder.minZoom.setOnClickListener(new ZoomLimitClickListener(holder.itemView.getContext(), configuration, holder, 0));
        holder.maxZoom.setOnClickListener(new ZoomLimitClickListener(holder.itemView.getContext(), configuration, holder, 1));
        // The delete listener gets the configuration and this adapter, with kind 5.
        holder.deleteButton.setOnClickListener(new ClickHandler2(configuration, 5, this));
    }

    /** The views of one auto-map row. */
    public static final class AutoMapViewHolder extends ViewHolderBase {
        /**
         * Looked up once in onCreateViewHolder, so a bind does no findViewById calls.
         */
        public final AppCompatSpinner spinner;
        public final ImageButton deleteButton;
        public final TextView minZoom;
        public final TextView maxZoom;

        public AutoMapViewHolder(View itemView, AppCompatSpinner spinner, ImageButton deleteButton, TextView minZoom, TextView maxZoom) {
            super(itemView);
            this.spinner = spinner;
            this.deleteButton = deleteButton;
            this.minZoom = minZoom;
            this.maxZoom = maxZoom;
        }
    }
}
