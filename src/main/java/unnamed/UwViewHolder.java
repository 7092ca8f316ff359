/*
 * Holds the child views of one list row: a swipe layout, an inner layout, an icon, three text
 * labels and cancel and delete buttons. They are looked up once when the holder is created, so
 * binding reaches them without searching the view tree again.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;

public final class UwViewHolder extends ViewHolderBase {

    public final LinearLayout swipeLayout;
    public final LinearLayout uwLayout;
    public final ImageView iconView;
    public final TextView nameView;
    public final TextView descriptionView;
    public final TextView typeView;
    public final Button cancelButton;
    public final Button deleteButton;

    /**
     * A field is null if the inflated row has no view with the matching id.
     */
    public UwViewHolder(View itemView) {
        super(itemView);
        this.swipeLayout = itemView.findViewById(R.id.llySwipe);
        this.uwLayout = itemView.findViewById(R.id.llyUw);
        this.iconView = itemView.findViewById(R.id.imgUw);
        this.nameView = itemView.findViewById(R.id.lblUwName);
        this.descriptionView = itemView.findViewById(R.id.lblUwDescription);
        this.typeView = itemView.findViewById(R.id.lblUwType);
        this.cancelButton = itemView.findViewById(R.id.btnCancel);
        this.deleteButton = itemView.findViewById(R.id.btnDelete);
    }
}
