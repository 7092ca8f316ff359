/*
 * Decides whether a NavigationView's shaped background can be clipped by the view outline or needs
 * canvas clipping. The constructor installs a ShapeOutlineProvider bound to this helper.
 * updateOutline reads the shape model and mask bounds held by ViewOutlineHelper, sets clipEnabled
 * and clipOffset, may widen maskBounds, and then turns outline clipping on or off. Until
 * updateOutline first runs, clipEnabled is false, so shouldClipToOutline asks for canvas clipping.
 */
package unnamed;

import android.view.View;

import com.google.android.material.navigation.NavigationView;

public final class NavigationOutlineProvider extends ViewOutlineHelper {
    public boolean clipEnabled = false;
    /**
     * Corner size recorded by updateOutline: the top-right size by default, or the rounded side's
     * radius after a one-sided extension.
     */
    public float clipOffset = 0.0f;

    public NavigationOutlineProvider(NavigationView view) {
        attachOutlineProvider(view);
    }

    private void attachOutlineProvider(View view) {
        view.setOutlineProvider(new ShapeOutlineProvider(1, this));
    }

    @Override
    public final void updateOutline(NavigationView view) {
        // Falls back to 0 when either the shape model or the bounds are absent.
        this.clipOffset = this.shapeModel != null && this.maskBounds != null ? this.shapeModel.topRightSize.getSize(this.maskBounds) : 0;

        // The outline works directly only for a non-empty mask whose shape the model reports as a
        // round rect.
        boolean usesOutline = !this.maskBounds.isEmpty() && this.shapeModel != null && this.shapeModel.isRoundRect(this.maskBounds);

        if (!usesOutline) {
            // A shape rounded on one side only can still use the outline once its square side is pushed outside the bounds
            if (!this.maskBounds.isEmpty() && this.shapeModel != null && extendZeroCornerEdges && !this.shapeModel.isRoundRect(this.maskBounds)) {
                if ((this.shapeModel.topLeftCorner instanceof RoundedCorner) && (this.shapeModel.topRightCorner instanceof RoundedCorner) && (this.shapeModel.bottomLeftCorner instanceof RoundedCorner) && (this.shapeModel.bottomRightCorner instanceof RoundedCorner)) {
                    float topLeft = this.shapeModel.topLeftSize.getSize(this.maskBounds);
                    float topRight = this.shapeModel.topRightSize.getSize(this.maskBounds);
                    float bottomLeft = this.shapeModel.bottomLeftSize.getSize(this.maskBounds);
                    float bottomRight = this.shapeModel.bottomRightSize.getSize(this.maskBounds);
                    // Left corners square and right ones equal: the left edge moves out by the
                    // right radius. E.g. left 0 with radii 16 gives left -16 and clipOffset 16,
                    // which puts the square corners outside the view.
                    if (topLeft == 0.0f && bottomLeft == 0.0f && topRight == bottomRight) {
                        this.maskBounds.set(this.maskBounds.left - topRight, this.maskBounds.top, this.maskBounds.right, this.maskBounds.bottom);
                        this.clipOffset = topRight;
                        usesOutline = true;
                    } else if (topLeft == 0.0f && topRight == 0.0f && bottomLeft == bottomRight) {
                        this.maskBounds.set(this.maskBounds.left, this.maskBounds.top - bottomLeft, this.maskBounds.right, this.maskBounds.bottom);
                        this.clipOffset = bottomLeft;
                        usesOutline = true;
                    } else if (topRight == 0.0f && bottomRight == 0.0f && topLeft == bottomLeft) {
                        this.maskBounds.set(this.maskBounds.left, this.maskBounds.top, this.maskBounds.right + topLeft, this.maskBounds.bottom);
                        this.clipOffset = topLeft;
                        usesOutline = true;
                    } else if (bottomLeft == 0.0f && bottomRight == 0.0f && topLeft == topRight) {
                        this.maskBounds.set(this.maskBounds.left, this.maskBounds.top, this.maskBounds.right, this.maskBounds.bottom + topLeft);
                        this.clipOffset = topLeft;
                        usesOutline = true;
                    }
                }
            }
        }

        this.clipEnabled = usesOutline;
        // Outline clipping is switched on exactly when canvas clipping is not needed.
        view.setClipToOutline(!shouldClipToOutline());
        // Canvas clipping takes effect in the next draw, so the view is invalidated; outline
        // clipping only needs the outline recomputed.
        if (shouldClipToOutline()) {
            view.invalidate();
        } else {
            view.invalidateOutline();
        }
    }

    @Override
    public final boolean shouldClipToOutline() {
        // Canvas clipping is needed when the shape can't be expressed as an outline, or when
        // forceCanvasClipping demands it.
        return !this.clipEnabled || forceCanvasClipping;
    }


}
