/*
 * Animates one slot of a CornerDrawable's corners array as a float property. The getter returns 0
 * when no array exists. The setter does nothing without an array or when the value is unchanged.
 * Otherwise it stores the value and, if a callback is attached, recomputes the button's H from the
 * corner size.
 */
package unnamed;

import com.google.android.material.button.MaterialButton;

public final class CornerRadiusProperty extends mn2 {
    public final int index;


    public CornerRadiusProperty(int index) {

        this.index = index;
    }

    @Override
    public final void P(DrawableBase drawable, float f) {

        CornerDrawable drawable1 = (CornerDrawable)drawable;

        float[] corners = drawable1.corners;

        if (corners != null) {

            int index = this.index;

            // The equality check skips the button update and the invalidation when an animation
            // frame repeats the current value.
            if (corners[index] != f) {
                corners[index] = f;
                CallbackAdapter callbackAdapter = drawable1.callback;
                if (callbackAdapter != null) {
                    float f1 = drawable1.getCornerSize();
                    MaterialButton materialButton = (MaterialButton) callbackAdapter.target;
                    // The result is truncated, not rounded: a corner size of 100 gives 11, and 9
                    // gives 0. The button is refreshed only when this number changes.
                    int i = (int) (f1 * 0.11f);
                    if (materialButton.H != i) {
                        materialButton.H = i;
                        materialButton.x();
                        materialButton.invalidate();
                    }
                }
                drawable1.invalidateSelf();
            }
        }
    }

    @Override
    public final float x(DrawableBase drawable) {
        float f;

        float[] corners = ((CornerDrawable) drawable).corners;
        if (corners != null) {
            f = corners[this.index];
        } else {
            f = 0.0f;
        }
        return f;
    }
}
