/*
 * Supplies the day-of-week header cells of a calendar grid, one narrow localized label per
 * weekday, starting from a chosen first day. Each position is shifted by that first day and
 * wrapped back into Calendar's range of 1 to daysInWeek; getItem and getView apply the same
 * mapping. getView writes the weekday into the shared calendar to read its display names.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.R;

import java.util.Calendar;
import java.util.Locale;

/** BaseAdapter containing the first week's characters. */
public final class WeekdayAdapter extends BaseAdapter {

    public final Calendar calendar = UtcCalendars.calendarOf(null);
    /**
     * For the Gregorian calendar this is 7, so the grid has seven columns.
     */
    public final int daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
    public final int firstDayOfWeek;

    public WeekdayAdapter() {
        // Takes the first day of the week from the shared calendar's own settings.
        firstDayOfWeek = calendar.getFirstDayOfWeek();
    }

    public WeekdayAdapter(int firstDayOfWeek) {
        this.firstDayOfWeek = firstDayOfWeek;
    }

    @Override
    public int getCount() {
        return daysInWeek;
    }

    @Override
    public Object getItem(int position) {
        // Positions at or beyond the count have no weekday and give null.
        if (position >= daysInWeek) {
            return null;
        }
        int weekday = position + firstDayOfWeek;
        // Wraps past the last day: with firstDayOfWeek 2, position 6 gives 8, which becomes 1.
        return weekday > daysInWeek ? weekday - daysInWeek : weekday;
    }

    @Override
    public long getItemId(int position) {
        // Every item reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = (TextView) convertView;
        // A recycled view is reused; a new one is inflated only when none is given.
        if (convertView == null) {
            view =
                    (TextView)
                            LayoutInflater.from(parent.getContext())
                                    .inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
        }
        int weekday = position + firstDayOfWeek;
        weekday = weekday > daysInWeek ? weekday - daysInWeek : weekday;
        // Each call overwrites the day in the shared calendar before reading its names.
        calendar.set(Calendar.DAY_OF_WEEK, weekday);
        // The visible label uses the view's configured locale, while the content description below
        // uses the default locale and the long name.
        view.setText(
                calendar.getDisplayName(
                        Calendar.DAY_OF_WEEK, Calendar.NARROW_FORMAT, view.getResources().getConfiguration().locale));
        view.setContentDescription(
                String.format(
                        parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header),
                        calendar.getDisplayName(
                                Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));

        return view;
    }
}
