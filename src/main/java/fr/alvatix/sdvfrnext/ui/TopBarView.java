/*
 * Inflates the top bar layout and exposes its button container. It resizes the ImageButton
 * children from a stored preference and tints the buttons whose tag matches a menu item type. The
 * gesture callback is only stored here.
 */
package fr.alvatix.sdvfrnext.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.MenuItem;

import unnamed.AppStorage;
import unnamed.Intrinsics;
import unnamed.MapGestureCallbacks;
import unnamed.PrefsHelper;

public final class TopBarView extends LinearLayout {

    @Nullable
    public MapGestureCallbacks callback;

    public final LinearLayout llyTopBar;

    public TopBarView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.top_bar_view, this, true);

        this.llyTopBar = findViewById(R.id.llyTopBar);
    }

    public final void updateButtonSize() {
        SharedPreferences prefs = PrefsHelper.prefs;
        // Stored in dp-like units (default 34) and multiplied by the screen density; with a density of
        // 2 that gives 68 px. Buttons are kept square, and children other than ImageButton are
        // left alone.
        int height = prefs.getInt("PREF_TOP_BAR_HEIGHT", 34);
        // Children are resized in place. A later change to the preference takes effect only when
        // this method is called again.
        int count = llyTopBar.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = llyTopBar.getChildAt(i);
            if (view instanceof ImageButton) {
                ImageButton btn = (ImageButton) view;
                ViewGroup.LayoutParams bp = btn.getLayoutParams();
                bp.width = (int) ((float) height * AppStorage.density);
                bp.height = (int) ((float) height * AppStorage.density);
                // The updated params are set back on the button so the new size is laid out.
                btn.setLayoutParams(bp);
            }
        }
    }

    public final void setButtonTint(final ImageButton button, final boolean enabled) {
        // SRC_IN replaces the icon's colors with the tint and keeps the icon's transparency.
        @ColorInt int color = getContext().getColor(enabled ? R.color.primary : R.color.disabled);
        PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
        button.setColorFilter(color, mode);
    }

    public final void tintByType(@NotNull final MenuItem.MenuItemType type, final boolean enabled) {
        int count = llyTopBar.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = llyTopBar.getChildAt(i);
            if (view instanceof ImageButton) {
                ImageButton button = (ImageButton) view;
                // The tag must equal the enum constant's name exactly. Buttons with no tag or a
                // different tag are skipped, and more than one button can match.
                if (Intrinsics.areEqual(button.getTag(), type.name())) {
                    setButtonTint(button, enabled);
                }
            }
        }
    }

    @Nullable
    public final MapGestureCallbacks getCallback() {
        return this.callback;
    }

    public final void setCallback(@Nullable final MapGestureCallbacks callback) {
        this.callback = callback;
    }
}
