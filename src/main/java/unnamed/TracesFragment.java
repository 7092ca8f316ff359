/*
 * Lists recorded traces from the Room database, filtered by search text and a UTC date range, and
 * offers to close the trace being recorded. onViewCreated binds the views, wires the search field,
 * date buttons and hide-all button, sets the default range through initDates and launches a load
 * coroutine. onResume registers the fragment as SynchronizationManager.syncStatus and calls
 * refreshTraces. refreshTraces reloads every trace with a blocking query, marks those shown in
 * TraceRegistry, filters them by text and then by date overlap, and feeds the result to a
 * TraceAdapter. startDate and endDate are the shared range that refreshTraces and showDatePicker
 * read.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.TracePoint;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

public final class TracesFragment extends BaseFragment {
    public TextInputEditText edtFilterTracesByText;
    public Button btnFilterTracesByStartDate;
    public Button btnFilterTracesByEndDate;
    public LinearLayout llyTracesFragmentContent;
    public ProgressBar pgbTracesFragmentView;

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Cancelled in onDestroy; a cancelled Timer accepts no further tasks.
     */
    public Timer timer = new Timer();
    /**
     * Inclusive bounds of the date filter, compared in milliseconds with each trace's start and
     * end times; initDates replaces both defaults.
     */
    public Date startDate = new Date();
    public Date endDate = new Date();

    /**
     * Static so that listeners can open it for a given fragment. The first option is preselected
     * and choice.type starts as TYPE_ALL to match it. The choice listener updates that shared
     * choice, and the OK listener exports the trace with whatever the choice holds at that moment.
     * Cancel has no listener and only dismisses the dialog.
     */
    public static final void showExportDialog(TracesFragment fragment, Trace trace) {
        Resources resources = fragment.getResources();
        String[] options = { resources.getString(R.string.all), "GPX", "KML" };
        ExportChoice choice = new ExportChoice();
        choice.type = "TYPE_ALL";
        // requireContext throws if the fragment is detached, so the dialog can only be shown while
        // the fragment is attached.
        Context themedContext = new ThemeContext(fragment.requireContext(), R.style.AlertDialogTheme);
        AlertDialog.Builder builder = new AlertDialog.Builder(themedContext);
        builder.setTitle(R.string.exportTrace);
        builder.setSingleChoiceItems((CharSequence[]) options, 0, new ExportChoiceListener(choice, options, 1));
        builder.setPositiveButton(R.string.ok, new ExportConfirmListener(fragment, choice, trace, 2));
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.getClass();
        View view = inflater.inflate(R.layout.fragment_traces, container, false);
        view.getClass();
        return view;
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Only the resumed fragment stays registered; clearing it on pause stops SynchronizationManager
        // from reaching a paused view.
        SynchronizationManager.syncStatus = null;
    }

    @Override
    public final void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The fragment registers before the list is rebuilt, and the list is rebuilt on every
        // resume so that changes made while it was paused appear.
        SynchronizationManager.syncStatus = this;
        refreshTraces();
    }

    @Override
    public final void onViewCreated(View view) {
        view.getClass();
        View search = view.findViewById(R.id.edtFilterTracesByText);
        search.getClass();
        edtFilterTracesByText = (TextInputEditText) search;
        View startBtn = view.findViewById(R.id.btnFilterTracesByStartDate);
        startBtn.getClass();
        btnFilterTracesByStartDate = (Button) startBtn;
        View endBtn = view.findViewById(R.id.btnFilterTracesByEndDate);
        endBtn.getClass();
        btnFilterTracesByEndDate = (Button) endBtn;
        View content = view.findViewById(R.id.llyTracesFragmentContent);
        content.getClass();
        llyTracesFragmentContent = (LinearLayout) content;
        View progress = view.findViewById(R.id.pgbTracesFragmentView);
        progress.getClass();
        pgbTracesFragmentView = (ProgressBar) progress;

        TextInputEditText searchView = edtFilterTracesByText;
        if (searchView == null) {
            java.lang.String name = "edtFilterTracesByText";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        searchView.addTextChangedListener(new FilterTextWatcher(6, this));
        // initDates must run before the first refreshTraces, which formats startDate and endDate
        // onto the date buttons; onViewCreated runs before onResume, so the defaults are in place
        // by then.
        initDates();
        View startClick = btnFilterTracesByStartDate;
        if (startClick == null) {
            java.lang.String name = "btnFilterTracesByStartDate";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        // Click and long-click for each date button use one listener class each, told apart by
        // index 0 for the start button and 1 for the end button; the hide-all button uses index 2.
        startClick.setOnClickListener(new FilterClickListener2(this, 0));
        View startLong = btnFilterTracesByStartDate;
        if (startLong == null) {
            java.lang.String name = "btnFilterTracesByStartDate";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        startLong.setOnLongClickListener(new FilterLongClickListener(this, 0));
        View endClick = btnFilterTracesByEndDate;
        if (endClick == null) {
            java.lang.String name = "btnFilterTracesByEndDate";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        endClick.setOnClickListener(new FilterClickListener2(this, 1));
        View endLong = btnFilterTracesByEndDate;
        if (endLong == null) {
            java.lang.String name = "btnFilterTracesByEndDate";
            KotlinSupport.throwUninitialized(name);
            throw null;
        }
        endLong.setOnLongClickListener(new FilterLongClickListener(this, 1));
        ImageButton hideAll = view.findViewById(R.id.btnTraceHideAll);
        hideAll.setOnClickListener(new FilterClickListener2(this, 2));
        KotlinSupport.launch(CoroutineUtils.scopeOf(getViewLifecycleOwner()), null, null, new TracesLoadContinuation(this, null, 1), 3);
    }

    /**
     * Opens the picker on the day the given date falls on in UTC, matching the UTC labels set in
     * refreshTraces. Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, and
     * DatePickerDialog takes the same zero-based month.
     */
    public final void showDatePicker(Button button, Date date) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.setTime(date);
        int year = calendar.get(1);
        int month = calendar.get(2);
        int day = calendar.get(5);
        Context context = requireContext();
        DatePickerListener listener = new DatePickerListener(button, this, 1);
        DatePickerDialog dialog = new DatePickerDialog(context, R.style.DatePickerDialogTheme, listener, year, month, day);
        dialog.show();
    }

    /**
     * Rebuilds the whole list from the database on each call, on the calling thread, because the
     * query blocks. It needs the fragment's view and the bound fields to exist.
     */
    public final void refreshTraces() {
        Button startBtn = btnFilterTracesByStartDate;
        if (startBtn == null) {
            KotlinSupport.throwUninitialized("btnFilterTracesByStartDate");
            throw null;
        }
        long timestamp = startDate.getTime();
        // Labels are formatted in UTC, the same zone initDates uses for the day boundaries, so a
        // bound at 23:59:59 UTC shows its own UTC day rather than the local one.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        TimeZone utc = TimeZone.getTimeZone("UTC");
        formatter.setTimeZone(utc);
        Date startDay = new Date(timestamp);
        String str = formatter.format(startDay);
        str.getClass();
        startBtn.setText(str);

        Button endBtn = btnFilterTracesByEndDate;
        if (endBtn == null) {
            KotlinSupport.throwUninitialized("btnFilterTracesByEndDate");
            throw null;
        }
        long endTimestamp = endDate.getTime();
        SimpleDateFormat endFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        TimeZone endUtc = TimeZone.getTimeZone("UTC");
        endFormatter.setTimeZone(endUtc);
        Date endDay = new Date(endTimestamp);
        String endStr = endFormatter.format(endDay);
        endStr.getClass();
        endBtn.setText(endStr);

        Trace current = TraceRegistry.current;
        List list = (List) androidx.room.util.DBUtil.performBlocking(LoaderType.TYPE_7.getDatabase().traceDao().database, true, false, new DaoDispatcher(16));
        list.getClass();
        // Copied into a new list so that the marking and filtering below work on this fragment's
        // own list.
        ArrayList traceList = new ArrayList(list);

        // Mark the traces that are currently displayed
        int i = 0;
        int size = traceList.size();
        while (i < size) {
            Object element = traceList.get(i);
            i++;
            Trace trace = (Trace) element;
            boolean displayed = false;
            // A trace counts as displayed when any entry in TraceRegistry.displayedTraces has the
            // same local id. Every trace's flag is rewritten, so a trace that is no longer shown
            // is reset to false.
            ArrayList displayedTraces = TraceRegistry.displayedTraces;
            int j = 0;
            if (!displayedTraces.isEmpty()) {
                int size2 = displayedTraces.size();
                while (j < size2) {
                    Object item = displayedTraces.get(j);
                    j++;
                    Trace displayedTrace = (Trace) item;
                    String localId = displayedTrace.getLocalId();
                    String traceId = trace.getLocalId();
                    if (KotlinSupport.areEqual(localId, traceId)) {
                        displayed = true;
                        break;
                    }
                }
            }
            trace.setDisplayed(displayed);
        }

        TextInputEditText searchInput = edtFilterTracesByText;
        if (searchInput == null) {
            KotlinSupport.throwUninitialized("edtFilterTracesByText");
            throw null;
        }
        String searchText = String.valueOf(searchInput.getText());
        String lower = searchText.toLowerCase(Locale.ROOT);
        lower.getClass();
        // The search text is lowercased in Locale.ROOT and trimmed, and departure and arrival are
        // lowercased the same way, so matching ignores case and any spaces around the query.
        String filter = StringUtils.trim(lower).toString();

        // Keep traces whose departure or arrival contains the search text
        ArrayList filteredTraces = new ArrayList();
        i = 0;
        size = traceList.size();
        while (i < size) {
            Object element = traceList.get(i);
            i++;
            Trace trace = (Trace) element;
            String departure = trace.getDeparture();
            String lowerDeparture = departure.toLowerCase(Locale.ROOT);
            lowerDeparture.getClass();
            boolean match = StringUtils.contains(lowerDeparture, filter, false);
            if (!match) {
                String arrival = trace.getArrival();
                String lowerArrival = arrival.toLowerCase(Locale.ROOT);
                lowerArrival.getClass();
                // Arrival is checked only when departure did not match.
                match = StringUtils.contains(lowerArrival, filter, false);
            }
            if (match) {
                filteredTraces.add(element);
            }
        }

        // Keep traces overlapping the selected date range
        ArrayList dateFiltered = new ArrayList();
        i = 0;
        size = filteredTraces.size();
        while (i < size) {
            Object element = filteredTraces.get(i);
            i++;
            Trace trace = (Trace) element;
            long endTime = trace.getEndTime();
            long start = startDate.getTime();
            // A trace is kept when it overlaps the range at all, bounds included: with a range
            // from 10:00 to 12:00, a trace from 09:00 to 10:30 is kept and one from 12:30 to 13:00
            // is dropped.
            if (endTime >= start) {
                long startTime = trace.getStartTime();
                long end = endDate.getTime();
                if (startTime <= end) {
                    dateFiltered.add(element);
                }
            }
        }
        ArrayList finalTraces = new ArrayList(dateFiltered);

        View root = getView();
        Button closeBtn;
        if (root != null) {
            closeBtn = root.findViewById(R.id.btnCloseCurrentTrace);
        } else {
            closeBtn = null;
        }
        // Needs the fragment's view; without it closeBtn is null and this check throws.
        closeBtn.getClass();

        // The close button is only offered once the current trace has more than 20 points
        String timeStr = null;
        // The start time shown is the first point's timestamp formatted as HH:mm in the French
        // locale and in the device's default time zone, unlike the UTC date labels.
        if (TraceRegistry.current.getTracePoints().size() > 20) {
            List pts = TraceRegistry.current.getTracePoints();
            Object first = ListUtils.first(pts);
            long ts = ((TracePoint) first).getTimestamp();
            Locale fr = Locale.FRANCE;
            SimpleDateFormat g = new SimpleDateFormat("HH:mm", fr);
            Date d = new Date(ts);
            String formatted = g.format(d);
            formatted.getClass();
            timeStr = formatted;
        }
        // The button is visible only when a start time was found, with a label built from that
        // time; otherwise GONE removes it from the layout.
        if (timeStr != null) {
            java.lang.String label = getResources().getString(R.string.closeTraceStartedAt, timeStr);
            closeBtn.setText(label);
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(new FilterClickListener2(this, 3));
        } else {
            closeBtn.setVisibility(View.GONE);
        }

        View parent = getView();
        RecyclerView recycler;
        if (parent != null) {
            recycler = (RecyclerView) parent.findViewById(R.id.traceRecyclerView);
        } else {
            recycler = null;
        }
        recycler.getClass();

        // The layout manager is replaced on every refresh.
        LinearLayoutManager layoutManager = new LinearLayoutManager(recycler.getContext());
        recycler.setLayoutManager(layoutManager);
        // setHasFixedSize tells the RecyclerView that changes to its items do not alter its own
        // size.
        recycler.setHasFixedSize(true);

        Context ctx = requireContext();
        int decorCount = recycler.getItemDecorationCount();
        // refreshTraces runs on every resume, so the divider is added only while the list has no
        // decoration, keeping a single divider.
        if (decorCount == 0) {
            DividerDecoration decor = new DividerDecoration(ctx);
            Drawable divider = ctx.getDrawable(R.drawable.divider_list);
            divider.getClass();
            decor.setDrawable(divider);
            recycler.addItemDecoration(decor);
        }

        ClickCallback onDelete = new ClickCallback(20, this);
        // An existing adapter gets the new items and a refresh. Only the first call builds the
        // adapter and attaches the item touch helper, so the helper is attached once.
        if (recycler.getAdapter() != null) {
            RecyclerView.Adapter adapterBase = recycler.getAdapter();
            adapterBase.getClass();
            ((TraceAdapter) adapterBase).items = finalTraces;
            RecyclerView.Adapter adapterBase2 = recycler.getAdapter();
            adapterBase2.getClass();
            ((TraceAdapter) adapterBase2).refresh();
        } else {
            TraceAdapter adapter = new TraceAdapter(finalTraces, onDelete);
            recycler.setAdapter(adapter);
            SelectionCallbackHelper cb = new SelectionCallbackHelper(adapter);
            ItemTouchHelperAttacher helperAttacher = new ItemTouchHelperAttacher(cb);
            helperAttacher.attachToRecyclerView(recycler);
        }
    }

    /**
     * Sets the filter range. The start is the start time of the trace this query returns, and the
     * end is the current UTC day at 23:59:59.000. Calendar fields 11 to 14 are HOUR_OF_DAY,
     * MINUTE, SECOND and MILLISECOND.
     */
    public final void initDates() {
        Trace current = TraceRegistry.current;
        Trace trace = (Trace) androidx.room.util.DBUtil.performBlocking(LoaderType.TYPE_7.getDatabase().traceDao().database, true, false, new DaoDispatcher(15));
        Date start;
        // When the query returns null, the fallback start equals the end bound, so refreshTraces
        // then keeps only traces whose span includes that instant.
        if (trace != null) {
            long timestamp = trace.getStartTime();
            Date d = new Date(timestamp);
            start = d;
        } else {
            // Without any trace, the range starts today at 23:59:59 UTC
            Date now = new Date();
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTime(now);
            cal.set(11, 23);
            cal.set(12, 59);
            cal.set(13, 59);
            cal.set(14, 0);
            Date result = cal.getTime();
            result.getClass();
            start = result;
        }
        startDate = start;

        // The range ends today at 23:59:59 UTC
        Date now = new Date();
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTime(now);
        cal.set(11, 23);
        cal.set(12, 59);
        cal.set(13, 59);
        cal.set(14, 0);
        Date result = cal.getTime();
        result.getClass();
        endDate = result;
    }
}
