/*
 * Builds a row view whose two text fields callers fill directly through its public fields.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;

/**
 * One key/value line of the account page.
 */
public final class DelayedRow extends LinearLayout {
    public final TextView keyText;
    public final TextView valueText;

    public DelayedRow(Context context) {
        super(context);
        // attachToRoot true puts the inflated views under this row, so the lookups below find
        // them.
        LayoutInflater.from(context).inflate(R.layout.item_row_key_value, this, true);
        this.keyText = findViewById(R.id.lblRowKey);
        this.valueText = findViewById(R.id.lblRowValue);
    }
}
