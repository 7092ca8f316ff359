/*
 * Back-press callback whose handler does nothing, so while enabled it absorbs back presses.
 */
package unnamed;

import androidx.activity.OnBackPressedCallback;

public final class NoOpTask extends OnBackPressedCallback
{
    @Override
    public final void handleOnBackPressed() {
    }

    public NoOpTask(boolean enabled) {
        super(enabled);
    }
}
