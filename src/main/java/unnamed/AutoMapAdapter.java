package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.slider.Slider;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.AutoMapConfiguration;
import fr.alvatix.sdvfrnext.models.AutoMapOption;
import fr.alvatix.sdvfrnext.models.OnlineMap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The rows of the auto-map dialog, one per configuration: the map (its own first, then the maps no
 * configuration uses yet), its zoom range (0 to 22) and a delete button. Rows are dragged to
 * reorder the configurations. Every change is saved at once.
 */
public final class AutoMapAdapter extends AdapterBase implements ItemMoveCallback {
    public static final int MAX_ZOOM = 22;

    public ArrayList items = new ArrayList();

    public final void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public final void moveItem(int from, int to) {
        Collections.swap(this.items, from, to);
        AutoMapStore.save();
        notifyItemMoved(from, to);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    /** The name of the map or layer with this code, or the code itself. */
    public static String labelOf(String code) {
        OnlineMap map = SelectedMapHolder.getMap(code);
        if (map != null) {
            return map.getName();
        }
        MapLayer layer = (MapLayer) DatabaseManager.cartoDatabases.get(code);
        return layer != null ? layer.name : code;
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        int padding = context.getResources().getDimensionPixelSize(R.dimen.spacing_small);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout top = new LinearLayout(context);
        top.setOrientation(LinearLayout.HORIZONTAL);
        AppCompatSpinner spinner = new AppCompatSpinner(context);
        top.addView(spinner, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageButton deleteButton = new ImageButton(context);
        deleteButton.setImageResource(R.drawable.ic_trash);
        deleteButton.setBackground(null);
        deleteButton.setContentDescription(context.getString(R.string.delete));
        top.addView(deleteButton);
        row.addView(top);
        Slider minZoom = addSlider(row, R.string.autoMapMinZoom);
        Slider maxZoom = addSlider(row, R.string.autoMapMaxZoom);
        return new AutoMapViewHolder(row, spinner, deleteButton, minZoom, maxZoom);
    }

    private static Slider addSlider(LinearLayout row, int labelResId) {
        TextView label = new TextView(row.getContext());
        label.setText(labelResId);
        row.addView(label);
        Slider slider = new Slider(row.getContext());
        slider.setValueFrom(0f);
        slider.setValueTo(MAX_ZOOM);
        slider.setStepSize(1f);
        row.addView(slider);
        return slider;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        AutoMapViewHolder holder = (AutoMapViewHolder) viewHolder;
        AutoMapConfiguration configuration = (AutoMapConfiguration) this.items.get(position);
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
                if (index == 0) {
                    return;
                }
                AutoMapOption option = options.get(index);
                configuration.setMapCode(option.getMapCode());
                configuration.setMapType(option.getMapType());
                AutoMapStore.save();
                AutoMapStore.prepare();
                holder.spinner.post(AutoMapAdapter.this::notifyChanged);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        holder.minZoom.clearOnChangeListeners();
        holder.maxZoom.clearOnChangeListeners();
        holder.minZoom.setValue(Math.max(0, Math.min(MAX_ZOOM, configuration.getMinZoom())));
        holder.maxZoom.setValue(Math.max(0, Math.min(MAX_ZOOM, configuration.getMaxZoom())));
        // The range stays ordered: raising the minimum above the maximum raises the maximum too,
        // and the other way round.
        holder.minZoom.addOnChangeListener((slider, value, fromUser) -> {
            if (!fromUser) {
                return;
            }
            configuration.setMinZoom((int) value);
            if (configuration.getMaxZoom() < (int) value) {
                configuration.setMaxZoom((int) value);
                holder.maxZoom.setValue(value);
            }
            AutoMapStore.save();
        });
        holder.maxZoom.addOnChangeListener((slider, value, fromUser) -> {
            if (!fromUser) {
                return;
            }
            configuration.setMaxZoom((int) value);
            if (configuration.getMinZoom() > (int) value) {
                configuration.setMinZoom((int) value);
                holder.minZoom.setValue(value);
            }
            AutoMapStore.save();
        });
        holder.deleteButton.setOnClickListener(new ClickHandler2(configuration, 5, this));
    }

    /** The views of one auto-map row. */
    public static final class AutoMapViewHolder extends ViewHolderBase {
        public final AppCompatSpinner spinner;
        public final ImageButton deleteButton;
        public final Slider minZoom;
        public final Slider maxZoom;

        public AutoMapViewHolder(View itemView, AppCompatSpinner spinner, ImageButton deleteButton, Slider minZoom, Slider maxZoom) {
            super(itemView);
            this.spinner = spinner;
            this.deleteButton = deleteButton;
            this.minZoom = minZoom;
            this.maxZoom = maxZoom;
        }
    }
}
