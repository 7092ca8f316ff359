package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import fr.alvatix.sdvfrnext.R;

/**
 * One row of the user waypoint import list: how many points the file holds of a type, the type,
 * and the switch that keeps or drops that type.
 */
public final class WaypointImportViewHolder extends ViewHolderBase {
    public final TextView indexView;
    public final TextView nameView;
    public final SwitchCompat toggle;

    public WaypointImportViewHolder(View itemView) {
        super(itemView);
        this.indexView = itemView.findViewById(R.id.lblUwImportIndex);
        this.nameView = itemView.findViewById(R.id.lblUwImportName);
        this.toggle = itemView.findViewById(R.id.swUwImport);
    }
}
