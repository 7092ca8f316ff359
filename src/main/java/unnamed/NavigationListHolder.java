/*
 * RecyclerView adapter over a list of Navigation objects, binding each row from a shared one-touch
 * layout with its feature image hidden. A full bind always resets the row to its normal content,
 * while a partial bind whose payloads contain Boolean.TRUE shows the swipe controls instead.
 * Cancel rebinds the row. Delete calls the ContentController, then a ListItemClickListener built
 * with the row's current position.
 */
package unnamed;

import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Navigation;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The saved navigations. A row shows the title and the date it was last saved; a tap asks to
 * load or overwrite it (ClickHandler2 kind 9), a swiped row (payload TRUE) shows cancel and
 * delete, and delete removes the navigation.
 */
public final class NavigationListHolder extends AdapterBase {
    /**
     * Not final: it can be replaced, and refresh then rebinds every row from the new list.
     */
    public ArrayList items;
    public final ContentController controller;

    public NavigationListHolder(ArrayList items, ContentController controller) {
        this.items = items;
        this.controller = controller;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    public final void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public final ViewHolderBase onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_onetouch, parent, false);
        view.findViewById(R.id.imgFeature).setVisibility(View.GONE);
        return new ViewHolderBase(view) {
        };
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position) {
        View row = holder.itemView;
        Navigation navigation = (Navigation) this.items.get(position);
        ((TextView) row.findViewById(R.id.lblFeatureTitle)).setText(navigation.getTitle());
        ((TextView) row.findViewById(R.id.lblFeatureDescription)).setText(
                DateFormat.getDateFormat(row.getContext()).format(new Date(navigation.getTimestamp())));
        View content = row.findViewById(R.id.llyOneTouch);
        // Both panels are reset on each full bind because a recycled view may still show the swipe
        // controls of an earlier row.
        content.setVisibility(View.VISIBLE);
        row.findViewById(R.id.llySwipe).setVisibility(View.GONE);
        content.setOnClickListener(new ClickHandler2(this, 9, navigation));
        // notifyItemChanged sends no payload, so the TRUE check below fails, the row is bound
        // again through super, and its normal content returns.
        row.findViewById(R.id.btnCancel).setOnClickListener(v -> notifyItemChanged(holder.getBindingAdapterPosition()));
        row.findViewById(R.id.btnDelete).setOnClickListener(v -> {
            this.controller.deleteNavigation(navigation);
            // The position is read at click time, not the bound position, because rows above may
            // have been removed since binding.
            new ListItemClickListener(this, navigation, holder.getBindingAdapterPosition(), 1).onClick(v);
        });
    }

    @Override
    public final void onBindViewHolder(ViewHolderBase holder, int position, List payloads) {
        // A TRUE anywhere in the payloads wins even alongside other payloads; the listeners from
        // the row's last full bind stay in place.
        if (payloads.contains(Boolean.TRUE)) {
            holder.itemView.findViewById(R.id.llyOneTouch).setVisibility(View.GONE);
            holder.itemView.findViewById(R.id.llySwipe).setVisibility(View.VISIBLE);
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }
}
