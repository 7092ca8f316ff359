/*
 * Holds one process-wide instance that wraps a TintManagerInternal for loading drawables, and
 * offers static helpers that build PorterDuff colour filters and apply a TintInfo to a drawable.
 * getInstance creates the instance on first use through create, which also installs a TintHook on
 * the internal manager; getDrawable relies on that setup having run. tintDrawable does not use the
 * instance and sets or clears a colour filter from the TintInfo flags.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.Log;

public final class AppCompatDrawableManager {
    public static AppCompatDrawableManager instance;
    public static final PorterDuff.Mode DEFAULT_MODE;

    public TintManagerInternal internal;

    static {
        DEFAULT_MODE = PorterDuff.Mode.SRC_IN;
    }

    /**
     * Both getInstance and create lock the class, so only one instance is ever built; the nested
     * create call re-enters the same lock.
     */
    public static synchronized AppCompatDrawableManager getInstance() {
        if (AppCompatDrawableManager.instance == null) {
            AppCompatDrawableManager.create();
        }

        return AppCompatDrawableManager.instance;
    }

    public static synchronized PorterDuffColorFilter getPorterDuffColorFilter(int color, PorterDuff.Mode mode) {
        return TintManagerInternal.porterDuffFilter(color, mode);
    }

    public static synchronized void create() {
        if (AppCompatDrawableManager.instance == null) {
            AppCompatDrawableManager.instance = new AppCompatDrawableManager();
            AppCompatDrawableManager.instance.internal = TintManagerInternal.createInternal();
            TintManagerInternal internal1 = AppCompatDrawableManager.instance.internal;
            TintHook hook = new TintHook(0);

            // The hook is written while holding the internal manager's lock, so code that reads it
            // under that lock sees it set.
            synchronized (internal1) {
                internal1.hook = hook;
                return;
            }
        }
    }

    /**
     * Tints in place only when mutate returns the same object; when it returns a different object,
     * the call only logs and leaves the input untinted.
     */
    public static void tintDrawable(Drawable drawable, TintInfo tintInfo, int[] state) {
        PorterDuff.Mode mode = TintManagerInternal.DEFAULT_MODE;
        int[] stateSet = drawable.getState();
        if (drawable.mutate() == drawable) {
            if (drawable instanceof LayerDrawable && drawable.isStateful()) {
                // Setting an empty state first makes the following setState differ from the
                // current one, so a stateful LayerDrawable re-applies its original state after
                // mutation.
                drawable.setState(new int[0]);
                drawable.setState(stateSet);
            }

            boolean hasTintList = tintInfo.hasTintList;
            // With neither flag set the filter is cleared; with only a mode set, tintList stays
            // null and the filter passed below is null.
            if (hasTintList || tintInfo.hasTintMode) {
                ColorStateList tintList;
                if (hasTintList) {
                    tintList = (ColorStateList) tintInfo.tintList;
                } else {
                    tintList = null;
                }

                // Falls back to the default mode when no tint mode is set
                PorterDuff.Mode tintMode;
                if (tintInfo.hasTintMode) {
                    tintMode = (PorterDuff.Mode) tintInfo.tintMode;
                } else {
                    tintMode = TintManagerInternal.DEFAULT_MODE;
                }

                PorterDuffColorFilter filter = null;

                if (tintList != null && tintMode != null) {
                    // The colour comes from the state array passed in, not the drawable's own
                    // state, with 0 when no entry matches.
                    int stateColor = tintList.getColorForState(state, 0);
                    filter = TintManagerInternal.porterDuffFilter(stateColor, tintMode);
                }

                drawable.setColorFilter(filter);
            } else {
                drawable.clearColorFilter();
            }

            return;
        }

        Log.d("ResourceManagerInternal", "Mutated drawable is not the same instance as the input.");
    }

    public final synchronized Drawable getDrawable(Context context, int resourceId) {
        return this.internal.loadDrawable(context, resourceId);
    }
}
