/*
 * Drives the coordinate keypad by clicking its buttons and checks what each field holds and what
 * it parses to. Tapping a field's end icon selects that field. The selection also decides which
 * hemisphere buttons are enabled, and later keys go only to the selected field.
 */
package fr.alvatix.sdvfrnext.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;

import androidx.test.core.app.ApplicationProvider;

import fr.alvatix.sdvfrnext.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Coordinates typed on the keypad, each field chosen by its end icon. */
@RunWith(RobolectricTestRunner.class)
public class CoordKeypadTest {
    /**
     * Clicks each key id in the order given, as a user tapping them one after another.
     */
    private static void type(CoordKeyboardView keypad, int... keys) {
        for (int key : keys) {
            keypad.findViewById(key).performClick();
        }
    }

    @Test
    public void latitudeAndLongitudeAreTyped() {
        CoordKeyboardView keypad = new CoordKeyboardView(new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme), null);
        // Selecting the latitude field enables north and leaves east disabled.
        keypad.findViewById(R.id.edlKeyboardLat).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertTrue(keypad.northButton.isEnabled());
        assertFalse(keypad.eastButton.isEnabled());
        // This types N48 30.57, and the final Del removes the trailing 7.
        type(keypad, R.id.btnCoordKeyN, R.id.btnCoordKey4, R.id.btnCoordKey8, R.id.btnCoordKeySpace, R.id.btnCoordKey3,
                R.id.btnCoordKey0, R.id.btnCoordKeyDot, R.id.btnCoordKey5, R.id.btnCoordKey7, R.id.btnCoordKeyDel);
        assertEquals("N48 30.5", keypad.latInput.getText().toString());
        // 48 degrees plus 30.5 minutes over 60 gives 48.508333.
        assertEquals(48.508333, keypad.parseCoordinate(), 1e-6);

        keypad.findViewById(R.id.edlKeyboardLon).findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        assertFalse(keypad.northButton.isEnabled());
        // A leading minus gives a negative value, here -2.25 degrees with no minutes part.
        type(keypad, R.id.btnCoordKeyMinus, R.id.btnCoordKey2, R.id.btnCoordKeyDot, R.id.btnCoordKey2, R.id.btnCoordKey5);
        assertEquals(-2.25, keypad.parseCoordinate(), 1e-9);
        // Typing into the longitude field leaves the latitude text as it was.
        assertEquals("N48 30.5", keypad.latInput.getText().toString());
    }
}
