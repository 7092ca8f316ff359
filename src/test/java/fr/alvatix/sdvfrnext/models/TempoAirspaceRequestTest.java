/*
 * store writes the picked days the way the date picker does, the start day at 00:00:00 and the end
 * day at 23:59:59. forManMode reads them back as a search window with fixed types and ceiling. The
 * tests check the window's bounds for a normal pick and for an end picked before the start.
 */
package fr.alvatix.sdvfrnext.models;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.DateUtils;
import unnamed.PrefsHelper;

/**
 * The temporary airspace search window from the days the date picker stores.
 */
@RunWith(RobolectricTestRunner.class)
public class TempoAirspaceRequestTest {
    /**
     * 86,400,000 ms.
     */
    private static final long DAY = 24 * 3600 * 1000L;

    private static void store(Date start, Date end) {
        // as DatePickerListener stores the picked days
        PrefsHelper.getEditor()
                .putString("PREF_MAN_TEMPO_AIRSPACE_START", DateUtils.formatDate(DateUtils.setTimeOfDay(start, 0, 0, 0)))
                .putString("PREF_MAN_TEMPO_AIRSPACE_END", DateUtils.formatDate(DateUtils.setTimeOfDay(end, 23, 59, 59)))
                .commit();
    }

    @Test
    public void windowSpansTheWholeUtcDaysPicked() {
        Date start = new Date(System.currentTimeMillis() + 2 * DAY);
        Date end = new Date(System.currentTimeMillis() + 4 * DAY);
        store(start, end);

        TempoAirspaceRequest request = TempoAirspaceRequest.Companion.forManMode();

        // UTC days are whole multiples of DAY since the epoch
        assertEquals(start.getTime() / DAY * DAY, request.getStart().getTime());
        // Midnight of the end day plus DAY − 1000 is 23:59:59 of that day, its last whole second.
        assertEquals(end.getTime() / DAY * DAY + DAY - 1000, request.getEnd().getTime());
        assertEquals(Arrays.asList("AZBA", "SUPAIP", "ZSM"), request.getTypes());
        assertEquals(11500, request.getCeiling());
    }

    @Test
    public void endBeforeStartClosesTheStartDay() {
        Date start = new Date(System.currentTimeMillis() + 3 * DAY);
        // The end is one day ahead and the start three days ahead, so the end lies before the
        // start.
        store(start, new Date(System.currentTimeMillis() + DAY));

        TempoAirspaceRequest request = TempoAirspaceRequest.Companion.forManMode();

        assertEquals(start.getTime() / DAY * DAY + DAY - 1000, request.getEnd().getTime());
    }
}
