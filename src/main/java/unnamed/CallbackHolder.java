package unnamed;

import android.view.View;

/**
 * A list row that keeps the callback its adapter was given, so a click on the row can reach the
 * screen that owns the list.
 */
public class CallbackHolder extends ViewHolderBase {
    public final Object callback;

    public CallbackHolder(View itemView, Object callback) {
        super(itemView);
        this.callback = callback;
    }
}
