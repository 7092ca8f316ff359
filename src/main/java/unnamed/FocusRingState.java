package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.focus.FocusRingDrawable;

import java.util.Arrays;

/**
 * Holds the shared state of a {@link FocusRingDrawable}.
 *
 * <p>Unset values are marked with {@link Integer#MIN_VALUE} or {@link Float#NaN}. A state may be
 * copied from another {@link FocusRingState}.
 *
 * @see FocusRingDrawable
 */
public final class FocusRingState extends Drawable.ConstantState {
	public Drawable.ConstantState wrappedState;
	public int changingConfigs = 0;
	public boolean tintApplied = false;

	/** -- base color -- **/
	public int startColor = Integer.MIN_VALUE;

	/** -- tint -- **/
	public boolean hasTint = false;
	public int tintColor = Integer.MIN_VALUE;
	public int tintMode = Integer.MIN_VALUE;
	public int strokeColor = Integer.MIN_VALUE;
	public int strokeWidth = Integer.MIN_VALUE;
	public float strokeAlpha = Float.NaN;
	public int fillColor = Integer.MIN_VALUE;
	public float fillAlpha = Float.NaN;
	/**
	 * A default state shares this array reference. The copy constructor gives each copy its own
	 * array.
	 */
	public int[] stateSet = FocusRingDrawable.s;

	/** -- inner radius -- **/
	public int innerRadius = Integer.MIN_VALUE;
	public float innerRadiusRatio = Float.NaN;

	/** -- outer radius -- **/
	public int outerRadius = Integer.MIN_VALUE;
	public float outerRadiusRatio = Float.NaN;

	/** -- corner radius -- **/
	public int cornerRadius = Integer.MIN_VALUE;
	public float cornerRadiusRatio = Float.NaN;

	/** -- padding -- **/
	public int padding = Integer.MIN_VALUE;

	/** -- inset -- **/
	public int insetLeft = Integer.MIN_VALUE;
	public int insetTop = Integer.MIN_VALUE;

	public ShapeSpec shapeDrawableState = null;
	public Rect insetRect = null;

	/**
	 * Creates a new {@code FocusRingState}, optionally copying values from {@code orig}.
	 *
	 * <p>When {@code orig} is non-null, all fields are copied. A {@link ShapeModel} or
	 * {@link StateListShape} is copied through its builder; any other {@link ShapeSpec} instance is
	 * reused.
	 *
	 * @param orig the source state to copy from, or {@code null} to create a default state
	 */
	public FocusRingState(FocusRingState orig) {
		if (orig != null) {
			// The wrapped state is shared by reference, not duplicated.
			wrappedState = orig.wrappedState;
			changingConfigs = orig.changingConfigs;
			tintApplied = orig.tintApplied;
			startColor = orig.startColor;

			hasTint = orig.hasTint;
			tintColor = orig.tintColor;
			tintMode = orig.tintMode;
			strokeColor = orig.strokeColor;
			strokeWidth = orig.strokeWidth;
			strokeAlpha = orig.strokeAlpha;
			fillColor = orig.fillColor;
			fillAlpha = orig.fillAlpha;

			innerRadius = orig.innerRadius;
			innerRadiusRatio = orig.innerRadiusRatio;
			outerRadius = orig.outerRadius;
			outerRadiusRatio = orig.outerRadiusRatio;
			cornerRadius = orig.cornerRadius;
			cornerRadiusRatio = orig.cornerRadiusRatio;

			padding = orig.padding;
			insetLeft = orig.insetLeft;
			insetTop = orig.insetTop;

			// Keep the state, if we have it.
			ShapeSpec origShapeDrawableState = orig.shapeDrawableState;
			// ShapeModel and StateListShape are rebuilt through their builders, so the copy gets
			// its own instance. Any other ShapeSpec is shared between the source and the copy.
			if (origShapeDrawableState instanceof ShapeModel) {
				shapeDrawableState = ((ShapeModel) origShapeDrawableState).toBuilder().build();
			} else if (origShapeDrawableState instanceof StateListShape) {
				shapeDrawableState = ((StateListShape) origShapeDrawableState).toBuilder().build();
			} else {
				shapeDrawableState = origShapeDrawableState;
			}

			// A null rect stays null. Otherwise the copy gets a new Rect, so changing one state's
			// rect leaves the other alone.
			if (orig.insetRect != null) {
				insetRect = new Rect(orig.insetRect);
			}
			// orig.stateSet must be non-null, or this throws NullPointerException.
			stateSet = Arrays.copyOf(orig.stateSet, orig.stateSet.length);
		}
	}

	@Override
	public int getChangingConfigurations() {
		// The wrapped state's configurations are OR-ed in, so a change relevant to either state
		// counts.
		return changingConfigs
			| (wrappedState != null ? wrappedState.getChangingConfigurations() : 0);
	}

	@Override
	public Drawable newDrawable() {
		return new FocusRingDrawable(this, /* sourceResources */ null, null);
	}

	@Override
	public Drawable newDrawable(Resources sourceResources) {
		return new FocusRingDrawable(this, sourceResources, null);
	}
}
