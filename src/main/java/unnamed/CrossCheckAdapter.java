package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Navaid;
import fr.alvatix.sdvfrnext.models.NavigationPoint;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The navaids around a nav point on the cross-check page: code, name and frequency, with the
 * distance and bearing from the navaid to the point of the selected tab. A tap makes the navaid
 * the point's cross-check (ClickHandler2 kind 13).
 */
public final class CrossCheckAdapter extends AdapterBase {
    public final int pointIndex;
    public final ArrayList items;
    public final CrossCheckDeleteListener listener;

    public CrossCheckAdapter(int pointIndex, ArrayList items, CrossCheckDeleteListener listener) {
        this.pointIndex = pointIndex;
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_direct, parent, false);
        NavigationRowHolder holder = new NavigationRowHolder(view);
        holder.rootLayout = view.findViewById(R.id.llyDirect);
        holder.iconView = view.findViewById(R.id.imgDirect);
        holder.titleView = view.findViewById(R.id.lblDirect1);
        holder.subtitleView = view.findViewById(R.id.lblDirect2);
        holder.detailView = view.findViewById(R.id.lblDirectDistance);
        holder.valueView = view.findViewById(R.id.lblDirectBearing);
        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        NavigationRowHolder holder = (NavigationRowHolder) viewHolder;
        Navaid navaid = (Navaid) this.items.get(position);
        holder.titleView.setText(navaid.getCode());
        // Two decimals with a dot, so 113.6 shows as "113.60".
        holder.subtitleView.setText(String.format(Locale.US, "%s %.2f", navaid.getType(), navaid.getFrequency()));
        NavigationPoint point = NavManager.getPoint(this.pointIndex);
        Point from = GeoUtils.firstPoint(navaid.getGeom());
        Point to = Point.fromLngLat(point.getLon(), point.getLat());
        // Distance in nautical miles, bearing magnetic, as read on the navaid's radial.
        holder.detailView.setText(String.format(Locale.US, "%.0f NM", GeoUtils.vincentyDistance(from, to)));
        holder.valueView.setText(String.format(Locale.US, "%03.0f°", GeoUtils.bearing(from, to, true)));
        holder.rootLayout.setOnClickListener(new ClickHandler2(this, 13, navaid));
    }
}
