/*
 * Binds a list of scored waypoints to list rows. Each row shows an icon, a title and subtitle (a
 * user waypoint's name and type, or a data model's code and label), the distance rounded to whole
 * units with a unit label chosen by preference, and the bearing. onCreateViewHolder inflates the
 * row layout and stores its six views in a NavigationRowHolder. onBindViewHolder fills those views
 * from the item at that position and attaches a click handler built with this adapter and the
 * item.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.DataModel;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public final class DirectAdapter extends AdapterBase {

    public final ResultCallback listener;
    /**
     * Each element is read as a ScoredItem, by position, on every bind. After the list is
     * replaced, refresh() must run before the rows match it.
     */
    public List items;

    public DirectAdapter(final List items, final ResultCallback listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /** Shows the items again after the list was replaced. */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(final ViewGroup viewGroup, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.item_direct, viewGroup, false);
        // The holder keeps the looked-up views, so binding does not search the layout again for
        // each row.
        NavigationRowHolder holder = new NavigationRowHolder(Objects.requireNonNull(view));
        View view2 = view.findViewById(R.id.llyDirect);
        holder.rootLayout = (LinearLayout) view2;
        View view3 = view.findViewById(R.id.imgDirect);
        holder.iconView = (ImageView) view3;
        View view4 = view.findViewById(R.id.lblDirect1);
        holder.titleView = (TextView) view4;
        View view5 = view.findViewById(R.id.lblDirect2);
        holder.subtitleView = (TextView) view5;
        View view6 = view.findViewById(R.id.lblDirectDistance);
        holder.detailView = (TextView) view6;
        View view7 = view.findViewById(R.id.lblDirectBearing);
        holder.valueView = (TextView) view7;
        return holder;
    }


    @Override
    public final void onBindViewHolder(final ViewHolderBase viewHolder, final int i) {
        if (!(viewHolder instanceof NavigationRowHolder)) {
            return;
        }
        ScoredItem item = (ScoredItem) items.get(i);
        NavigationRowHolder holder = (NavigationRowHolder) viewHolder;
        TextView titleView = holder.titleView;
        TextView subtitleView = holder.subtitleView;

        // A new handler is attached on every bind, so a recycled row's click refers to the item
        // now at this position rather than to an earlier one.
        holder.rootLayout.setOnClickListener(new ClickHandler2(this, 7, item));
        Object waypoint = item.item;
        CameraAnimator.bindIcon(waypoint, holder.iconView);
        if (waypoint instanceof UserWaypoint) {
            UserWaypoint userWaypoint = (UserWaypoint) waypoint;
            titleView.setText(userWaypoint.getName());
            subtitleView.setText(userWaypoint.getType());
        } else {
            // Every item that is not a UserWaypoint is cast to DataModel, so an item of any other
            // type fails here with a ClassCastException.
            DataModel data = (DataModel) waypoint;
            titleView.setText(data.getCode());
            subtitleView.setText(data.getLabel());
        }
        TextView detailView = holder.detailView;
        Object[] distanceArgs = new Object[]{item.distance};
        // Locale.US fixes the digit format, and %.0f rounds to a whole number, so 12.6 becomes
        // "13". The number is printed as stored; only the unit label follows the preference.
        String distanceStr = String.format(Locale.US, "%.0f", Arrays.copyOf(distanceArgs, 1));
        String distanceUnit;
        // Only an exact "NM" stored value, or a missing one that defaults to "NM", gives the Nm
        // label; any other stored value shows km.
        if (PrefsHelper.getStringOrDefault("PREF_DISTANCE_UNIT", "NM").equals("NM")) {
            // Nautical miles are shown as "Nm", kilometres as "km"
            distanceUnit = "NM".toLowerCase(Locale.ROOT);
            if (distanceUnit.length() > 0) {
                distanceUnit = Character.toUpperCase(distanceUnit.charAt(0)) + distanceUnit.substring(1);
            }
        } else {
            distanceUnit = "KM".toLowerCase(Locale.ROOT);
        }
        FormatHelper.setFormattedText(new Object[]{distanceStr, distanceUnit}, 2, "%s %s", detailView);
        TextView valueView = holder.valueView;
        // The bearing is zero-padded to three digits with no decimals, so 7.4 shows as "007°" and
        // 245.6 as "246°".
        FormatHelper.setFormattedTextLocale(new Object[]{item.bearing}, 1, Locale.US, "%03.0f°", valueView);
    }
}
