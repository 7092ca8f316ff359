/*
 * Checks that a chronometer keeps its state in preferences keyed by its number,
 * PREF_CHRONO_START_n and PREF_CHRONO_PAUSE_n, so that a new instance reads what an earlier one
 * stored.
 */
package fr.alvatix.sdvfrnext.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class ChronometerTest {

    @Test
    public void pausedTimeIsKeptAcrossRestartsAndResumeContinuesFromIt() {
        // chronometer 2 paused after 1 h 02 min 05 s, as stored by an earlier run
        PrefsHelper.getEditor().putLong("PREF_CHRONO_START_2", 1000L).putLong("PREF_CHRONO_PAUSE_2", 3726000L).commit();
        Chronometer chrono = new Chronometer(2);
        assertFalse(chrono.running());
        // The shown time is pause minus start: 3,726,000 − 1,000 = 3,725,000 ms, which is 1 h 2
        // min 5 s.
        assertEquals("01:02:05", chrono.toString());
        // chronometer 1 has its own keys: never started
        assertEquals("00:00:00", new Chronometer(1).toString());

        chrono.start();
        assertTrue(chrono.running());
        // Right after start less than a second has passed, so the display still shows the paused
        // time.
        assertEquals("01:02:05", chrono.toString());
        assertFalse(PrefsHelper.prefs.contains("PREF_CHRONO_PAUSE_2"));
        assertTrue(new Chronometer(2).running());

        chrono.reset();
        assertEquals("00:00:00", chrono.toString());
        assertFalse(PrefsHelper.prefs.contains("PREF_CHRONO_START_2"));
    }
}
