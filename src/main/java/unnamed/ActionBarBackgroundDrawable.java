/*
 * Paints an action bar container's background by reading the container's split and stacked flags
 * and its background drawables on every call, so it keeps no drawing state of its own. In normal
 * mode the main background is painted first and the stacked one over it. In split mode only the
 * split background is painted, and the outline follows the same split choice.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.ActionBarContainer;

public final class ActionBarBackgroundDrawable extends Drawable {
    public final ActionBarContainer container;

    public ActionBarBackgroundDrawable(ActionBarContainer container) {
        this.container = container;
    }

    @Override
    public void draw(Canvas canvas) {
        ActionBarContainer actionBarContainer = this.container;
        if (!actionBarContainer.mIsSplit) {
            Drawable background = actionBarContainer.mBackground;
            if (background != null) {
                background.draw(canvas);
            }

            Drawable stackedBackground = actionBarContainer.mStackedBackground;
            // The stacked background is drawn only while the container reports itself stacked, and
            // after the main one so it lands on top.
            if (stackedBackground != null && actionBarContainer.mIsStacked) {
                stackedBackground.draw(canvas);
            }
        } else {
            Drawable splitBackground = actionBarContainer.mSplitBackground;
            if (splitBackground != null) {
                splitBackground.draw(canvas);
            }
        }

    }

    @Override
    public int getOpacity() {
        // Zero is PixelFormat.UNKNOWN, so no opacity is promised whatever the wrapped drawables
        // are.
        return 0;
    }

    /**
     * Only the main or split background supplies the outline; the stacked background never does,
     * and when the chosen drawable is null the outline is left as it was.
     */
    @Override
    public void getOutline(Outline outline) {
        ActionBarContainer actionBarContainer = this.container;
        if (actionBarContainer.mIsSplit) {
            if (actionBarContainer.mSplitBackground != null) {
                actionBarContainer.mSplitBackground.getOutline(outline);
            }
        } else {
            Drawable background = actionBarContainer.mBackground;
            if (background != null) {
                background.getOutline(outline);
            }
        }
    }

    @Override
    public void setAlpha(int code) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }
}
