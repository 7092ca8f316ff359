package unnamed;

import android.view.View;
import android.widget.ImageButton;

/**
 * The title of a side-panel section: a tap on it acts as a tap on the section's arrow button.
 * kind tells the sections apart.
 */
public final class LabelClickListener implements View.OnClickListener {
    public final ImageButton button;
    public final int kind;

    public LabelClickListener(ImageButton button, int kind) {
        this.button = button;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        this.button.performClick();
    }
}
