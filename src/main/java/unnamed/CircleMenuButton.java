package unnamed;

import android.content.Context;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * An item button of the map's CircleMenuView; its tag is the item's payload.
 */
public final class CircleMenuButton extends FloatingActionButton {
    public CircleMenuButton(Context context) {
        super(context);
    }
}
