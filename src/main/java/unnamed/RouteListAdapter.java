/*
 * Binds each RouteItem of items to a RouteViewHolder inflated from item_route, filling the airport
 * code and label, position, METAR, TAF and NOTAM count. Each row's add and remove buttons get a
 * RouteItemClickListener built from this adapter, the holder and the item, kind 0 for add and 1
 * for remove. Whether a row counts as an alternate is looked up in NavManager.getAlternates at
 * every bind, not stored.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Alternate;
import fr.alvatix.sdvfrnext.models.RouteItem;

import java.util.List;
import java.util.Objects;

/**
 * The airports along the route. In the alternates dialog (alternates true) each row has an add
 * or a remove button, depending on whether the airport is already an alternate; the route page
 * has none.
 */
public final class RouteListAdapter extends AdapterBase {
    /**
     * Not final, so the list can be replaced; the rows only show the change after refresh.
     */
    public List items;
    public final RouteCallback callbacks;
    public final LifecycleOwner owner;
    public final boolean alternates;

    public RouteListAdapter(List items, RouteCallback callbacks, LifecycleOwner owner, boolean alternates) {
        this.items = items;
        this.callbacks = callbacks;
        this.owner = owner;
        this.alternates = alternates;
    }

    /**
     * Rebinds every row, which also re-reads the alternates, so the add and remove buttons follow
     * a changed alternate set.
     */
    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_route, parent, false);
        RouteViewHolder holder = new RouteViewHolder(view);
        holder.codeView = view.findViewById(R.id.lblRouteCode);
        holder.positionView = view.findViewById(R.id.lblRoutePosition);
        holder.metarView = view.findViewById(R.id.lblRouteMetar);
        holder.tafView = view.findViewById(R.id.lblRouteTaf);
        holder.notamView = view.findViewById(R.id.lblRouteNotams);
        holder.addButton = view.findViewById(R.id.btnRouteAdd);
        holder.removeButton = view.findViewById(R.id.btnRouteRemove);
        return holder;
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase viewHolder, int position) {
        RouteViewHolder holder = (RouteViewHolder) viewHolder;
        RouteItem item = (RouteItem) items.get(position);
        holder.codeView.setText(item.getAirport().getCode() + " " + item.getAirport().getLabel());
        holder.positionView.setText(item.position());
        // A missing METAR or TAF gets an empty, hidden text, so a recycled row never shows the
        // previous airport's report.
        holder.metarView.setText(item.getMetar() == null ? "" : item.getMetar().getSource());
        holder.metarView.setVisibility(item.getMetar() == null ? View.GONE : View.VISIBLE);
        holder.tafView.setText(item.getTaf() == null ? "" : item.getTaf().getSource());
        holder.tafView.setVisibility(item.getTaf() == null ? View.GONE : View.VISIBLE);
        // The localized notam string, " : " and the count from getNbNotam.
        holder.notamView.setText(holder.itemView.getContext().getString(R.string.notam) + " : " + item.getNbNotam());
        // Matching is by airport code through Objects.equals; outside the alternates dialog no
        // lookup runs and the flag stays false.
        boolean isAlternate = false;
        if (alternates) {
            for (Alternate alternate : NavManager.getAlternates()) {
                if (Objects.equals(alternate.getCode(), item.getAirport().getCode())) {
                    isAlternate = true;
                    break;
                }
            }
        }
        // With alternates set exactly one button shows, otherwise both are hidden; for example, an
        // airport whose code is already an alternate shows remove and hides add.
        holder.addButton.setVisibility(alternates && !isAlternate ? View.VISIBLE : View.GONE);
        holder.removeButton.setVisibility(alternates && isAlternate ? View.VISIBLE : View.GONE);
        // Listeners are set on every bind, even on hidden buttons, so a recycled holder never
        // keeps the item of an earlier row.
        holder.addButton.setOnClickListener(new RouteItemClickListener(this, holder, item, 0));
        holder.removeButton.setOnClickListener(new RouteItemClickListener(this, holder, item, 1));
    }
}
