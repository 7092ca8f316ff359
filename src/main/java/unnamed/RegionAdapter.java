package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Region;

import java.util.List;

/**
 * The regions the user can choose, one switch a row. A switch is on when the region's code is in
 * selectedRegions; turning it hands the region to listener, which changes the selection.
 */
public final class RegionAdapter extends RecyclerView.Adapter<RegionAdapter.RegionViewHolder> {
    public final List regions;
    public final List selectedRegions;
    public final TypedHolder listener;

    public RegionAdapter(List regions, List selectedRegions, TypedHolder listener) {
        this.regions = regions;
        this.selectedRegions = selectedRegions;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.regions.size();
    }

    @Override
    public final void onBindViewHolder(RegionViewHolder holder, int position) {
        Region region = (Region) this.regions.get(position);
        holder.label.setText(region.getLabel());
        // The listener is detached first, so setting a recycled row's state does not fire the
        // previous region's listener.
        holder.toggle.setOnCheckedChangeListener(null);
        holder.toggle.setChecked(this.selectedRegions.contains(region.getCode()));
        holder.toggle.setOnCheckedChangeListener((button, checked) -> this.listener.onItemClick(region));
    }

    @Override
    public final RegionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_switch, parent, false);
        return new RegionViewHolder(view);
    }

    public static final class RegionViewHolder extends RecyclerView.ViewHolder {
        public final TextView label;
        public final SwitchCompat toggle;

        public RegionViewHolder(View view) {
            super(view);
            this.label = (TextView) view.findViewById(R.id.lblItemSwitch);
            this.toggle = (SwitchCompat) view.findViewById(R.id.swItemSwitch);
        }
    }
}
