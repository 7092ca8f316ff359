/*
 * Groups WINTEM layers into sections and flattens them into the rows a RecyclerView shows. The
 * constructor sorts a copy of the layers and cuts it into sections. buildRows then lays out each
 * section, followed by its layers when expanded, and the row indices are the adapter positions. A
 * section tap calls toggle, which flips the section, rebuilds rows and redraws the list; a layer
 * tap goes to ClickHandler2 with that layer. getItemViewType and onBindViewHolder read the same
 * rows entry, which keeps each holder matched to its kind of row.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.WintemLayer;
import fr.alvatix.sdvfrnext.models.WintemSection;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The WINTEM layers grouped in one section per pressure level, lowest first; a section shows its
 * layers, earliest first, while expanded. A tap on a section opens or closes it, a tap on a layer
 * shows it on the map.
 */
public final class WintemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_SECTION = 0;
    private static final int TYPE_LAYER = 1;

    public final List<WintemSection> sections = new ArrayList<>();
    public final ClickCallback callback;
    /**
     * The rows shown: sections and the layers of the expanded ones.
     */
    private final List<Object> rows = new ArrayList<>();

    public WintemAdapter(List<WintemLayer> layers, ClickCallback callback) {
        this.callback = callback;
        // Sorting a copy leaves the caller's list untouched. The order is altitude, then time, so
        // the layers of one altitude come out earliest first.
        ArrayList<WintemLayer> sorted = new ArrayList<>(layers);
        sorted.sort(Comparator.comparingInt(WintemLayer::getAmsl).thenComparingLong(WintemLayer::getLayerDateTime));
        WintemSection section = null;
        for (WintemLayer layer : sorted) {
            // A new section starts whenever the flight level differs from the previous layer's, so
            // only consecutive layers of the sorted list share a section; a section takes the hPa
            // of its first layer.
            if (section == null || !section.getFlightLevel().equals(layer.getFlightLevel())) {
                section = new WintemSection(layer.getHpa(), layer.getFlightLevel());
                sections.add(section);
            }
            section.getLayers().add(layer);
        }
        buildRows();
    }

    /**
     * Rebuilt from scratch each time. With sections A (three layers, expanded) and B (closed),
     * rows is [A, a1, a2, a3, B], five rows; closing A leaves [A, B].
     */
    private void buildRows() {
        rows.clear();
        for (WintemSection section : sections) {
            rows.add(section);
            if (section.isExpanded()) {
                rows.addAll(section.getLayers());
            }
        }
    }

    /**
     * Opens a closed section and closes an open one.
     */
    public final void toggle(WintemSection section) {
        section.setExpanded(!section.isExpanded());
        buildRows();
        // The whole list is notified because every row after the toggled section changes position.
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return rows.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // Any row that is not a section is a layer, and onBindViewHolder relies on getting the
        // holder made for this type.
        return rows.get(position) instanceof WintemSection ? TYPE_SECTION : TYPE_LAYER;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_SECTION) {
            return new SectionHolder(inflater.inflate(R.layout.item_wintem_section, parent, false));
        }
        return new WintemLayerHolder(inflater.inflate(R.layout.item_wintem_layer, parent, false), callback);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        if (holder instanceof SectionHolder) {
            WintemSection section = (WintemSection) row;
            SectionHolder sectionHolder = (SectionHolder) holder;
            sectionHolder.label.setText(section.toString());
            sectionHolder.icon.setImageResource(section.isExpanded() ? R.drawable.ic_toggle_down : R.drawable.ic_toggle_right);
            // Set on every bind because a recycled holder may have shown another section. It holds
            // the section itself, not its position, so it stays correct after rows shift.
            sectionHolder.itemView.setOnClickListener(new WintemSectionClick(this, section));
            return;
        }
        WintemLayer layer = (WintemLayer) row;
        WintemLayerHolder layerHolder = (WintemLayerHolder) holder;
        layerHolder.label.setText(layer.toTimeString());
        // ClickHandler2's default kind shows the layer and closes the dialog.
        layerHolder.itemView.setOnClickListener(new ClickHandler2(layerHolder, 27, layer));
    }

    static final class SectionHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final ImageView icon;

        SectionHolder(View view) {
            super(view);
            label = (TextView) view.findViewById(R.id.lblWintemSection);
            icon = (ImageView) view.findViewById(R.id.imgWintemSection);
        }
    }

    static final class WintemSectionClick implements View.OnClickListener {
        final WintemAdapter adapter;
        final WintemSection section;

        WintemSectionClick(WintemAdapter adapter, WintemSection section) {
            this.adapter = adapter;
            this.section = section;
        }

        @Override
        public void onClick(View view) {
            // Goes through toggle so the flag, the rows and the display change together.
            adapter.toggle(section);
        }
    }
}
