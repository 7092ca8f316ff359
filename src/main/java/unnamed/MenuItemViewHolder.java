package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;

import fr.alvatix.sdvfrnext.R;

/**
 * A row of the top bar settings (item_menu): the button's icon and description, the spinner of its
 * type and its delete button.
 */
public final class MenuItemViewHolder extends ViewHolderBase {
    public final ImageView icon;
    public final TextView description;
    public final AppCompatSpinner spinner;
    public final View deleteButton;

    public MenuItemViewHolder(View itemView) {
        super(itemView);
        icon = itemView.findViewById(R.id.imgMenuItem);
        description = itemView.findViewById(R.id.lblMenuItem);
        spinner = itemView.findViewById(R.id.spinMenuItem);
        deleteButton = itemView.findViewById(R.id.btnMenuItemDelete);
    }
}
