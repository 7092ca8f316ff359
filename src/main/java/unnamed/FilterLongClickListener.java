package unnamed;

import android.view.View;

import java.util.Date;

/**
 * A long press on a date button of the traces filter puts that date back to its first value:
 * kind 0 the start (the start of the first trace), 1 the end (today, 23:59:59 UTC).
 */
public final class FilterLongClickListener implements View.OnLongClickListener {
    public final TracesFragment fragment;
    public final int kind;

    public FilterLongClickListener(TracesFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final boolean onLongClick(View view) {
        Date start = this.fragment.startDate;
        Date end = this.fragment.endDate;
        this.fragment.initDates();
        if (this.kind == 0) {
            this.fragment.endDate = end;
        } else {
            this.fragment.startDate = start;
        }
        this.fragment.refreshTraces();
        return true;
    }
}
