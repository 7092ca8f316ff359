/*
 * Binds menu entries to reorderable list rows: onCreateViewHolder inflates each row, and
 * onBindViewHolder fills its icon, description, type spinner and delete button from the entry at
 * that position in items. Drag handling reorders the same list: moveItem swaps two entries, saves
 * the order through MenuData, then notifies the list. Whether an entry is editable follows
 * getCanBeDeleted, which sets the icon tint, enables the spinner and shows the delete button.
 */
package unnamed;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatSpinner;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.MenuItem;
import fr.alvatix.sdvfrnext.models.MenuOption;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class MenuItemAdapter extends AdapterBase implements ItemMoveCallback {
    /**
     * Raw list holding MenuItem objects; it must be set before the adapter is counted or bound.
     */
    public List items;

    /**
     * Fixed entries get the disabled tint, so they look greyed out next to editable ones.
     */
    public static void bindIcon(final ImageView image, final MenuItem item) {
        final Context context = image.getContext();

        image.setImageResource(item.getImageResId());
        if (item.getCanBeDeleted()) {
            image.setColorFilter(context.getColor(R.color.primary),
                    PorterDuff.Mode.SRC_IN);
        } else {
            image.setColorFilter(context.getColor(R.color.disabled),
                    PorterDuff.Mode.SRC_IN);
        }
    }

    @Override
    public void moveItem(final int fromPosition, final int toPosition) {
        // The list changes first and the order is saved before observers hear of the move.
        Collections.swap(items, fromPosition, toPosition);
        MenuData.saveMenuOrder();
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolderBase holder,
                                 final int position) {
        if (holder instanceof MenuItemViewHolder) {
            final MenuItem item = (MenuItem) items.get(position);
            final MenuItemViewHolder menuItemHolder =
                    (MenuItemViewHolder) holder;
            final View deleteButton = menuItemHolder.deleteButton;
            final AppCompatSpinner spinner = menuItemHolder.spinner;
            final Context context = spinner.getContext();

            bindIcon(menuItemHolder.icon, item);
            menuItemHolder.description.setText(item.getDescription());

            // A fresh adapter over the shared MenuData.options is built on every bind, so each
            // spinner lists the same options.
            final ArrayAdapter optionsAdapter =
                    new ArrayAdapter<>(context, R.layout.item_spinner,
                            MenuData.options);

            optionsAdapter.setDropDownViewResource(
                    android.R.layout.simple_spinner_dropdown_item);

            spinner.setAdapter(optionsAdapter);
            // Listeners are replaced on every bind, so a recycled row never acts on the entry it
            // showed before.
            spinner.setOnItemSelectedListener(new MenuTypeSelectionListener(item, this, holder));

            // Position of the option whose code matches the item's type, or -1
            final Iterator iterator = MenuData.options.iterator();
            // Counts options passed before the match: if the type's name equals the third option's
            // code, the loop stops at 2; with no match it ends at -1.
            int selectedIndex = 0;
            while (true) {
                if (!iterator.hasNext()) {
                    selectedIndex = -1;
                    break;
                }
                if (Objects.equals(((MenuOption) iterator.next()).getCode(),
                        item.getType().name())) {
                    break;
                }
                selectedIndex++;
            }

            spinner.setSelection(selectedIndex);
            // Fixed entries show their type but cannot change it, and their delete button is taken
            // out of the layout rather than just hidden.
            spinner.setEnabled(item.getCanBeDeleted());
            deleteButton.setVisibility(
                    item.getCanBeDeleted() ? View.VISIBLE : View.GONE);
            deleteButton.setOnClickListener(new ClickHandler2(item, 21, this));
        }
    }

    @Override
    public ViewHolderBase onCreateViewHolder(
            final ViewGroup parent, final int viewType) {
        // Passing false keeps the parent's layout params without attaching the view; the
        // RecyclerView adds it itself.
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_menu, parent, false);

        return new MenuItemViewHolder(Objects.requireNonNull(view));
    }
}
