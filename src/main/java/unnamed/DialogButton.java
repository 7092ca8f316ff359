/*
 * Immutable pair of a text resource id and the DialogInterface click listener that goes with it.
 */
package unnamed;

import android.content.DialogInterface;

public final class DialogButton {
    public final DialogInterface.OnClickListener listener;
    public final int textResId;

    public DialogButton(int textResId, DialogInterface.OnClickListener listener) {
        this.textResId = textResId;
        this.listener = listener;
    }
}
