/*
 * Inflates the key/value row layout into this LinearLayout and keeps its label and value text
 * views for callers to fill.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;

/**
 * A label and value row of the fuel page's summary.
 */
public final class InfoRowView extends LinearLayout {
    public final TextView labelView;
    public final TextView valueView;

    public InfoRowView(Context context) {
        super(context);
        // Attaching to this view makes the inflated views its children, which the lookups below
        // depend on.
        LayoutInflater.from(context).inflate(R.layout.item_row_key_value, this, true);
        labelView = findViewById(R.id.lblRowKey);
        valueView = findViewById(R.id.lblRowValue);
    }
}
