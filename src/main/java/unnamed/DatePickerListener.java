/*
 * Handles a date picked in a DatePickerDialog for one of two fragments, chosen by variant: 0 casts
 * owner to a ManTempoAirspaceFragment, any other value to a TracesFragment. The picked day is
 * built on a UTC calendar, and the fragment's start and end buttons are compared with the button
 * that opened the dialog to decide which bound it sets. The airspace branch passes 0,0,0 or
 * 23,59,59 to DateUtils.setTimeOfDay and commits the string from DateUtils.formatDate to
 * preferences. The traces branch sets the time fields itself and stores Date fields. Each branch
 * then reloads its fragment.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.Button;
import android.widget.DatePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public final class DatePickerListener implements DatePickerDialog.OnDateSetListener {
    /**
     * Selects the branch in onDateSet; owner is cast to that branch's fragment type, so a mismatch
     * fails with a ClassCastException.
     */
    public final int variant;
    /**
     * The button that opened the dialog, compared by KtUtils.areEqual against the fragment's start
     * and end buttons.
     */
    public final Button button;
    public final androidx.fragment.app.Fragment owner;

    public DatePickerListener(Button button, androidx.fragment.app.Fragment owner, int variant) {
        this.variant = variant;
        this.button = button;
        this.owner = owner;
    }

    /**
     * The dialog supplies year, zero-based month and day as i, i2 and i3; Calendar.set with these
     * keeps the time fields from getInstance, which each bound then overwrites.
     */
    @Override
    public final void onDateSet(DatePicker datePicker, int i, int i2, int i3) {
        int variant = this.variant;
        androidx.fragment.app.Fragment baseFragment = this.owner;
        Button button2 = this.button;
        switch (variant) {
            case 0:
                {
                    ManTempoAirspaceFragment fragment = (ManTempoAirspaceFragment) baseFragment;
                    Calendar calendarWithTimeZone = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendarWithTimeZone.set(i, i2, i3);
                    Button startButton = fragment.startButton;
                    // Both buttons must already be assigned; a null one throws through KtUtils
                    // before any comparison is made.
                    if (startButton == null) {
                        KtUtils.throwUninitializedProperty("btnManTempoAirspaceStart");
                        throw null;
                    }
                    if (KtUtils.areEqual(button2, startButton)) {
                        Date time = calendarWithTimeZone.getTime();
                        // Start bound for the airspace range, stored as text under the start
                        // preference key.
                        String date = DateUtils.formatDate(DateUtils.setTimeOfDay(time, 0, 0, 0));
                        PrefsHelper.getEditor().putString("PREF_MAN_TEMPO_AIRSPACE_START", date).commit();
                    }
                    Button endButton = fragment.endButton;
                    if (endButton == null) {
                        KtUtils.throwUninitializedProperty("btnManTempoAirspaceEnd");
                        throw null;
                    }
                    if (KtUtils.areEqual(button2, endButton)) {
                        Date time2 = calendarWithTimeZone.getTime();
                        String date2 = DateUtils.formatDate(DateUtils.setTimeOfDay(time2, 23, 59, 59));
                        PrefsHelper.getEditor().putString("PREF_MAN_TEMPO_AIRSPACE_END", date2).commit();
                    }
                    // Runs even when button2 matched neither button, so the fragment always
                    // rereads the stored range after a pick.
                    fragment.refreshContent();
                    return;
                }
            default:
                {
                    TracesFragment tracesFragment = (TracesFragment) baseFragment;
                    Calendar calendarWithTimeZone2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                    calendarWithTimeZone2.set(i, i2, i3);
                    Button startDateButton = tracesFragment.btnFilterTracesByStartDate;
                    if (startDateButton == null) {
                        KtUtils.throwUninitializedProperty("btnFilterTracesByStartDate");
                        throw null;
                    }
                    if (KtUtils.areEqual(button2, startDateButton)) {
                        Date time3 = calendarWithTimeZone2.getTime();
                        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        instance.setTime(time3);
                        // Fields 11 to 14 are HOUR_OF_DAY, MINUTE, SECOND and MILLISECOND;
                        // clearing milliseconds drops the value left by getInstance, so the start
                        // is exactly midnight UTC.
                        instance.set(11, 0);
                        instance.set(12, 0);
                        instance.set(13, 0);
                        instance.set(14, 0);
                        Date time4 = instance.getTime();
                        tracesFragment.startDate = time4;
                    }
                    Button endDateButton = tracesFragment.btnFilterTracesByEndDate;
                    if (endDateButton == null) {
                        KtUtils.throwUninitializedProperty("btnFilterTracesByEndDate");
                        throw null;
                    }
                    if (KtUtils.areEqual(button2, endDateButton)) {
                        Date time5 = calendarWithTimeZone2.getTime();
                        Calendar instance2 = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
                        instance2.setTime(time5);
                        instance2.set(11, 23);
                        instance2.set(12, 59);
                        instance2.set(13, 59);
                        // End bound becomes 23:59:59.000 UTC on the picked day.
                        instance2.set(14, 0);
                        Date time6 = instance2.getTime();
                        tracesFragment.endDate = time6;
                    }
                    tracesFragment.refreshTraces();
                    return;
                }
        }
    }
}
