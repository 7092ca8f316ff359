package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;

/**
 * A layer row of the WINTEM dialog; callback's owner is the dialog.
 */
public final class WintemLayerHolder extends RecyclerView.ViewHolder {
    public final Object callback;
    public final TextView label;

    public WintemLayerHolder(View view, Object callback) {
        super(view);
        this.callback = callback;
        this.label = (TextView) view.findViewById(R.id.lblWintemLayer);
    }
}
