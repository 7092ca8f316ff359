package unnamed;

import android.animation.AnimatorListenerAdapter;

/**
 * A listener that does nothing. Setting it on a view's animator replaces the listener of an
 * earlier animation, so that one's end action does not run again for this animation.
 */
public final class SimpleAnimatorListener extends AnimatorListenerAdapter {
    public final int kind;

    public SimpleAnimatorListener(int kind) {
        this.kind = kind;
    }
}
