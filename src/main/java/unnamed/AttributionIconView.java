/*
 * An image view for the map attribution icon, with setters for visibility, FrameLayout gravity,
 * tint and click listener; disabling it also logs a warning.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mapbox.maps.MapboxLogger;
import com.mapbox.maps.plugin.attribution.R;

public final class AttributionIconView extends TintableImageView {

    @Override
    public void setContentDescription(CharSequence charSequence) {
        super.setContentDescription(charSequence);
    }

	public AttributionIconView(Context ctx, AttributeSet attrs, int style) {
		super(ctx, attrs, style);
	}

    /**
     * Passing false logs the localized attribution-disabled warning under the tag MbxAttribution
     * and uses GONE, so the icon also gives up its layout space.
     */
    public void setEnable(boolean enabled) {
    	int visibility;
        if(enabled) {
            visibility = View.VISIBLE;
        }
        else {
            String message = this.getContext().getString(R.string.mapbox_warning_attribution_disabled);
            message.getClass();
            MapboxLogger.logW("MbxAttribution", message);
            visibility = View.GONE;
        }
        this.setVisibility(visibility);
    }

    /**
     * The layout params must already be set and be FrameLayout.LayoutParams: null params fail at
     * getClass, and any other type fails at the cast.
     */
    public void setGravity(int gravity) {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        params.getClass();
        ((FrameLayout.LayoutParams)params).gravity = gravity;
    }

    public void setIconColor(int color) {
        // The pressed state set and the empty set, which matches any state, map to the same
        // colour, so the tint stays the same when the icon is pressed.
        this.setImageTintList(new ColorStateList(new int[][]{{android.R.attr.state_pressed}, new int[0]}, new int[]{color, color}));
    }

    public void setViewOnClickListener(View.OnClickListener listener) {
        listener.getClass();
        this.setOnClickListener(listener);
    }
}
