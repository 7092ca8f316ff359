package unnamed;

import android.view.View;
import android.widget.ImageButton;

import fr.alvatix.sdvfrnext.activities.MainActivity;

/**
 * The arrow button of a side-panel section: opens or closes the section's content and stores the
 * state under the key held in the button's tag. kind tells the sections apart.
 */
public final class AccordionClickListener implements View.OnClickListener {
    public final MainActivity activity;
    public final ImageButton button;
    public final View content;
    public final int kind;

    public AccordionClickListener(MainActivity activity, ImageButton button, View content, int kind) {
        this.activity = activity;
        this.button = button;
        this.content = content;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        MainActivity.Companion.toggleButtonState(this.button, this.content);
    }
}
