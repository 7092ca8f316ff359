/*
 * Runs once after layout, when the colour picker's views have their sizes. It positions the
 * picker's cursors and target. For pickers with alpha, it also paints the alpha overlay as a
 * gradient from the current colour at the top to fully transparent at the bottom.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewTreeObserver;

public final class GradientLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	public final ColorPickerDialog tintHolder;
	public final View anchorView;

	public GradientLayoutListener(ColorPickerDialog colorPickerDialog, View anchorView) {
		this.tintHolder = colorPickerDialog;
		this.anchorView = anchorView;
	}

	@Override
	public final void onGlobalLayout() {
		tintHolder.moveCursor();
		boolean initialBgActive = tintHolder.supportsAlpha;
		if (initialBgActive) {
			tintHolder.moveAlphaCursor();
		}

		tintHolder.moveTarget();
		if (initialBgActive) {
			int color = Color.HSVToColor(this.tintHolder.currentColorHsv);
			GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{color, 0});
			this.tintHolder.alphaOverlayView.setBackgroundDrawable(gd);
		}

		// Unregistering keeps this from running on every later layout pass.
		this.anchorView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
	}

}
