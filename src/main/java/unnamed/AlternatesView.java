package unnamed;

import android.content.Context;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Alternate;

/**
 * The alternates row of the fuel page: a button that opens the alternates dialog and a grid with
 * the codes of the navigation's alternates.
 */
public final class AlternatesView extends LinearLayout {
    public Button alternatesButton;
    public GridLayout alternatesGrid;
    public AlternatesListener listener;

    public AlternatesView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public final void setListener(AlternatesListener listener) {
        this.listener = listener;
    }

    /** Lists the alternates' codes, or the empty text when there is none. */
    public final void bindAlternates() {
        alternatesGrid.removeAllViews();
        for (Alternate alternate : NavManager.getAlternates()) {
            TextView code = new TextView(getContext());
            code.setText(alternate.getCode());
            code.setPadding(8, 4, 8, 4);
            alternatesGrid.addView(code);
        }
        if (alternatesGrid.getChildCount() == 0) {
            TextView empty = new TextView(getContext());
            empty.setText(R.string.empty);
            alternatesGrid.addView(empty);
        }
    }

    /** Called after the alternates changed: the grid and the fuel figures are shown again. */
    public final void onAlternatesChanged() {
        bindAlternates();
        if (listener != null) {
            listener.refreshViews();
        }
    }
}
