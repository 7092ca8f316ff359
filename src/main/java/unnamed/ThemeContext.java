package unnamed;

import android.content.Context;

import androidx.appcompat.view.ContextThemeWrapper;

/**
 * AppCompat's ContextThemeWrapper under the name its callers use.
 */
public final class ThemeContext extends ContextThemeWrapper {
    public ThemeContext(Context base, int themeResId) {
        super(base, themeResId);
    }
}
