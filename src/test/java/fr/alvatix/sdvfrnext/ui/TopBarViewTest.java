/*
 * Checks that the top bar sizes each of its buttons from the height preference, given in dp, and
 * that it tints only the buttons whose tag names the given menu item type.
 */
package fr.alvatix.sdvfrnext.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.test.core.app.ApplicationProvider;
import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.MenuItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class TopBarViewTest {

    @Test
    public void buttonsAreSizedFromTheSettingAndTintedByTheirType() {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        // The height is stored in dp, and the expected side below converts it with the display
        // density.
        PrefsHelper.getEditor().putInt("PREF_TOP_BAR_HEIGHT", 40).commit();
        TopBarView bar = new TopBarView(context, null);
        ImageButton chrono = new ImageButton(context);
        // A button is matched to a type by that type's name, stored as the view's tag.
        chrono.setTag(MenuItem.MenuItemType.CHRONOMETERS.name());
        ImageButton metar = new ImageButton(context);
        metar.setTag(MenuItem.MenuItemType.METAR.name());
        // The 10 by 10 params are a starting size that updateButtonSize has to replace.
        bar.llyTopBar.addView(chrono, new LinearLayout.LayoutParams(10, 10));
        bar.llyTopBar.addView(metar, new LinearLayout.LayoutParams(10, 10));

        bar.updateButtonSize();
        // At density 1 this is 40 px, and at 1.5 it is 60 px; the cast drops any fraction.
        int side = (int) (40 * context.getResources().getDisplayMetrics().density);
        assertEquals(side, chrono.getLayoutParams().width);
        assertEquals(side, metar.getLayoutParams().height);

        bar.tintByType(MenuItem.MenuItemType.CHRONOMETERS, true);
        assertNotNull(chrono.getColorFilter());
        // The METAR button has another type, so it is left without a color filter.
        assertNull(metar.getColorFilter());
    }
}
