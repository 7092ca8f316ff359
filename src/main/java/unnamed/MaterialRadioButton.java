/*
 * A radio button that applies a Material theme overlay and reads buttonTint, rippleColor and
 * useMaterialThemeColors from its styled attributes. When the flag is set and no tint was given,
 * attaching to a window applies a four-state tint list. That list is built from theme colors and
 * cached on first use. setUseMaterialThemeColors switches between this cached list and no tint at
 * all.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableWrapper;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.R;

public final class MaterialRadioButton extends CompatRadioButton {
  /**
   * Fallback style used when neither the XML attributes nor the radioButtonStyle theme attribute
   * supply values.
   */
  public static final int DEF_STYLE_RES = R.style.Widget_MaterialComponents_CompoundButton_RadioButton;

  // Enabled/Checked states for the different color states
  public static final int[][] ENABLED_STATE_SETS = new int[][] {
    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
  };

  /**
   * Built lazily on first use and then kept, so it reflects the theme colors that were in effect
   * at that first call.
   */
  @Nullable
  public ColorStateList materialThemeColorsTintList;
  /**
   * Read in the constructor but only applied in onAttachedToWindow.
   */
  public boolean useMaterialThemeColors;

  public MaterialRadioButton(@NonNull Context context, @Nullable AttributeSet attrs) {
    // The overlay must be applied inside the super call, since that call has to be the
    // constructor's first statement.
    super(ThemeOverlays.wrap(context, attrs, androidx.appcompat.R.attr.radioButtonStyle, DEF_STYLE_RES), attrs, androidx.appcompat.R.attr.radioButtonStyle);
    // From here on, the wrapped themed context is used, so attributes resolve against the overlay
    // rather than the original context.
    context = getContext();

    TypedArray a = StyledAttributes.obtain(
        context,
        attrs,
        R.styleable.MaterialRadioButton,
        androidx.appcompat.R.attr.radioButtonStyle,
        DEF_STYLE_RES);

    // Without this attribute the tint stays null, which is the condition onAttachedToWindow tests.
    if (a.hasValue(R.styleable.MaterialRadioButton_buttonTint)) {
      setButtonTintList(ColorResources.getColorStateList(context, a, R.styleable.MaterialRadioButton_buttonTint));
    }
    if (a.hasValue(R.styleable.MaterialRadioButton_rippleColor)) {
      setRippleColor(ColorResources.getColorStateList(context, a, R.styleable.MaterialRadioButton_rippleColor));
    }
    useMaterialThemeColors =
        a.getBoolean(R.styleable.MaterialRadioButton_useMaterialThemeColors, false);

    a.recycle();
  }

  @Override
  public final void onAttachedToWindow() {
    super.onAttachedToWindow();

    // An explicit tint from XML or code wins; theme colors only fill in when no tint list is set.
    if (useMaterialThemeColors && getButtonTintList() == null) {
      setUseMaterialThemeColors(true);
    }
  }

  /**
   * Sets whether or not to use Material Design colors for this radio button.
   */
  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;

    if (useMaterialThemeColors) {
      setButtonTintList(getMaterialThemeColorsTintList());
    } else {
      // Turning the flag off removes any tint, including one that came from buttonTint.
      setButtonTintList(null);
    }
  }

  @NonNull
  private ColorStateList getMaterialThemeColorsTintList() {
    if (materialThemeColorsTintList == null) {
      int[][] states = new int[4][];
      int[] colors = new int[4];

      int colorControlActivated = CoroutineCore.getColor(getContext(),
          CursorUtil.resolveResourceId(this, androidx.appcompat.R.attr.colorControlActivated)
      );
      int colorOnSurface = CoroutineCore.getColor(getContext(),
          CursorUtil.resolveResourceId(this, R.attr.colorOnSurface)
      );
      int colorSurface = CoroutineCore.getColor(getContext(),
          CursorUtil.resolveResourceId(this, R.attr.colorSurface)
      );

      // Enabled states
      states[0] = ENABLED_STATE_SETS[0];
      // Enabled and checked uses fraction 1f with the activated color, enabled and unchecked uses
      // 0.54f with colorOnSurface, and both disabled states use 0.38f with colorOnSurface, each
      // layered over colorSurface.
      colors[0] = CoroutineCore.layer(colorSurface, colorControlActivated, 1f);

      states[1] = ENABLED_STATE_SETS[1];
      colors[1] = CoroutineCore.layer(colorSurface, colorOnSurface, 0.54f);

      // Disabled states
      states[2] = ENABLED_STATE_SETS[2];
      colors[2] = CoroutineCore.layer(colorSurface, colorOnSurface, 0.38f);

      states[3] = ENABLED_STATE_SETS[3];
      colors[3] = CoroutineCore.layer(colorSurface, colorOnSurface, 0.38f);

      // A ColorStateList picks the first state set that matches, and a negative attribute means
      // that state must be absent, so these four sets cover every combination of enabled and
      // checked.
      materialThemeColorsTintList = new ColorStateList(states, colors);
    }

    return materialThemeColorsTintList;
  }

  private void setRippleColor(@Nullable ColorStateList rippleColor) {
    if (rippleColor != null) {
      Drawable background = getBackground();

      // Only one level of wrapping is removed; a background that is not a ripple afterwards is
      // left unchanged, and a null color does nothing.
      if (background instanceof DrawableWrapper) {
        background = ((DrawableWrapper) background).getDrawable();
      }

      if (background instanceof RippleDrawable) {
        ((RippleDrawable) background).setColor(rippleColor);
      }
    }
  }
}
