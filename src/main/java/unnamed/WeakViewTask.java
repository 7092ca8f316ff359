/*
 * Holds a weak reference to one view so callbacks can act on it without keeping it alive. The
 * constructor used fixes the kind. Each callback fetches the view at call time, and the switch
 * callbacks skip the work once the reference has been cleared.
 */
package unnamed;

import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import java.lang.ref.WeakReference;

// Keeps a weak reference to an EditText (kind 0) or a SwitchCompat (kind 1)
// and acts on the view, if still there, in the callbacks.
public final class WeakViewTask extends EmojiFilterBase {
    // Attributes
    // -------------------------------------------------------------------------

    public final WeakReference viewRef;
    public final int kind;


    // Construct
    // -------------------------------------------------------------------------

    public WeakViewTask(EditText view) {
        this.kind = 0;
        this.viewRef = new WeakReference(view);
    }

    public WeakViewTask(SwitchCompat view) {
        this.kind = 1;
        this.viewRef = new WeakReference(view);
    }


    // Implement
    // -------------------------------------------------------------------------
    @Override
    public void refreshSwitch() {
        switch (this.kind){
            // After the switch is refreshed, control falls into the default branch, which only
            // returns. An EditText task does nothing here.
            case 1: {
                SwitchCompat switchCompat = (SwitchCompat) this.viewRef.get();
                if (switchCompat != null)
                    switchCompat.c();
            }
            default:{
                return;
            }
        }
    }

    @Override
    public final void applyTextInput() {
        switch (this.kind) {
            case 1: {
                // Kind 1 handles this callback the same way as refreshSwitch.
                SwitchCompat switchCompat = (SwitchCompat) this.viewRef.get();
                if (switchCompat != null)
                    switchCompat.c();
                return;
            }
            default: {
                // editText is null once the view has been collected, and it is passed to
                // TextInputHelper.apply unchanged.
                EditText editText = (EditText) this.viewRef.get();
                TextInputHelper.apply(editText, 1);
            }
        }
    }
}
