/*
 * Dialog fragment that lists temporary airspaces for the manual mode between a start date and an
 * end date. onViewCreated binds the search field, ceiling setting, date buttons, view-all button
 * and zoom toggle, hands each listener this fragment plus a number, then calls refreshContent.
 * refreshContent builds a new request, shows its start and end as UTC yyyy-MM-dd on the date
 * buttons, queries the database, shows the result count on the view-all button and fills the list
 * with one TappedArea per airspace. Each view it uses must already be bound, or an
 * UninitializedPropertyAccessException is thrown.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Airspace;
import fr.alvatix.sdvfrnext.models.TappedArea;
import fr.alvatix.sdvfrnext.models.TempoAirspaceRequest;
import fr.alvatix.sdvfrnext.settings.SettingView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Timer;

import kotlin.jvm.internal.Intrinsics;

public final class ManTempoAirspaceFragment extends BaseDialogFragment {
    public Button endButton;
    public TextInputEditText searchEdit;
    public Button startButton;
    public Button viewAllButton;
    public RecyclerView recyclerView;

    /**
     * Handler bound to the main looper, for posting work back to the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Cancelled in onDestroy; a cancelled Timer accepts no new tasks, so it serves one fragment
     * lifetime.
     */
    public Timer refreshTimer = new Timer();
    /**
     * Replaced by a freshly built request on every refreshContent call.
     */
    public TempoAirspaceRequest request;
    public ImageButton zoomButton;
    /**
     * Starts as AirspaceType.EMPTY and is replaced by each database result, which the view-all
     * label counts.
     */
    public List airspaces;

    public ManTempoAirspaceFragment() {
        this.request = TempoAirspaceRequest.Companion.forManMode();
        this.airspaces = AirspaceType.EMPTY;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        inflater.getClass();
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // framework attaches the returned view.
        return inflater.inflate(R.layout.dialog_man_tempo_airspace, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        view.getClass();

        View findViewById = view.findViewById(R.id.edtManTempoAirspace);
        findViewById.getClass();
        this.searchEdit = (TextInputEditText) findViewById;
        // The text is set before the watcher is added, so filling in the request's search text
        // does not fire it.
        this.searchEdit.setText(this.request.getSearch());
        TextInputEditText edtManTempoAirspace = this.searchEdit;
        if (edtManTempoAirspace == null) {
            Intrinsics.throwUninitializedPropertyAccessException("edtManTempoAirspace");
            throw null;
        }
        TextChangeWatcher temp = new TextChangeWatcher(3, this);
        edtManTempoAirspace.addTextChangedListener(temp);

        ((SettingView)((SettingView) view.findViewById(R.id.settingManTempoAirspaceCeiling))).setListener(new ActionHolder2(0, this));

        View btnStart = view.findViewById(R.id.btnManTempoAirspaceStart);
        btnStart.getClass();
        this.startButton = (Button) btnStart;
        View button2 = this.startButton;
        // The same listener class serves all four buttons, and its number tells them apart: 0
        // start, 1 end, 2 view all, 3 zoom.
        TempoAirspaceClickListener listener = new TempoAirspaceClickListener(this, 0);
        button2.setOnClickListener(listener);


        Button button3 = this.startButton;
        // Long clicks reuse the numbering, 0 for start and 1 for end.
        button3.setOnLongClickListener(new LongClickListener( this, 0));


        View findViewById2 = view.findViewById(R.id.btnManTempoAirspaceEnd);
        findViewById2.getClass();
        this.endButton = (Button) findViewById2;

        Button button1 = this.endButton;
        TempoAirspaceClickListener listener1 = new TempoAirspaceClickListener(this, 1);
        button1.setOnClickListener(listener1);

        this.endButton.setOnLongClickListener(new LongClickListener( this, 1));

        View recView = view.findViewById(R.id.recyclerViewManTempoAirspace);
        recView.getClass();
        this.recyclerView = (RecyclerView) recView;
        View findViewById3 = view.findViewById(R.id.btnManTempoAirspaceViewAll);
        findViewById3.getClass();
        this.viewAllButton = (Button) findViewById3;

        Button button = this.viewAllButton;
        TempoAirspaceClickListener listener2 = new TempoAirspaceClickListener(this, 2);
        button.setOnClickListener(listener2);

        View findViewById4 = view.findViewById(R.id.btnManTempoAirspaceWithZoom);
        findViewById4.getClass();
        this.zoomButton = (ImageButton) findViewById4;
        ImageButton zoomBtn = this.zoomButton;
        TempoAirspaceClickListener listener3 = new TempoAirspaceClickListener(this, 3);
        zoomBtn.setOnClickListener(listener3);
        // Runs only after zoomButton is bound, since updateZoomIcon throws when it is null.
        updateZoomIcon();

        // Called last because it writes to the start, end and view-all buttons and the list, all
        // bound above.
        refreshContent();
    }

    @Override
    public void onDestroy() {
        // Stops the timer's scheduled tasks before the fragment is torn down.
        this.refreshTimer.cancel();
        super.onDestroy();
    }

    public final void updateZoomIcon() {
        // An unset preference counts as false, so the icon starts in the disabled colour.
        boolean zoomOnDisplay = PrefsHelper.prefs.getBoolean("PREF_MAN_TEMPO_AIRSPACE_ZOOM", false);
        ImageButton button1 = this.zoomButton;
        String btnErrorMsg = "btnManTempoAirspaceWithZoom";

        int ColorStateResId = 0;

        if (button1 != null) {
            if (zoomOnDisplay) {
                ColorStateResId = R.color.primary;
            } else {
                ColorStateResId = R.color.disabled;
            }
            Context cxt = requireContext();
            int stateResId = ColorStateResId;
            int tempColor = cxt.getColor(stateResId);

            // SRC_IN recolours only the icon's drawn pixels, keeping its shape and transparency.
            button1.setColorFilter(tempColor, PorterDuff.Mode.SRC_IN);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(btnErrorMsg);
            throw null;

        }

    }

    public final void showDatePicker(Button btn, Date date) {
        // The calendar is in UTC to match the UTC dates on the buttons: an instant at 23:30 UTC
        // keeps its day here even on a device set to UTC+2, where local time is already the next
        // day.
        TimeZone tz = TimeZone.getTimeZone("UTC");
        Calendar calendar = Calendar.getInstance(tz);
        calendar.setTime(date);
        int year = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, the form DatePickerDialog also takes, so no adjustment is
        // needed.
        int month = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog;

        // The listener receives the button that opened the picker, along with this fragment.
        datePickerDialog = new DatePickerDialog(requireContext(), R.style.DatePickerDialogTheme, new DatePickerListener( btn, this, 0), year, month, dayOfMonth);
        datePickerDialog.show();
    }

    public final void clearSavedDates() {
        String keyMsg2 = "PREF_MAN_TEMPO_AIRSPACE_END";
        String keyMsg1 = "PREF_MAN_TEMPO_AIRSPACE_START";
        // commit writes synchronously, so both keys are already blank when refreshContent builds
        // its new request.
        PrefsHelper.getEditor().putString(keyMsg1, "").commit();
        PrefsHelper.getEditor().putString(keyMsg2, "").commit();
        refreshContent();
    }

    public final void refreshContent() {
        TempoAirspaceRequest tempManRequest = TempoAirspaceRequest.Companion.forManMode();
        this.request = tempManRequest;
        // Locale.US keeps ASCII digits whatever the device language.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String btnError = "btnManTempoAirspaceStart";
        if (this.startButton != null) {
            TimeZone tz1 = TimeZone.getTimeZone("UTC");
            sdf.setTimeZone(tz1);
            String timeWithTZ = sdf.format(new Date(this.request.getStart().getTime()));
            timeWithTZ.getClass();
            this.startButton.setText(timeWithTZ);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(btnError);
            throw null;
        }

        if (this.endButton != null) {
            TimeZone tz2 = TimeZone.getTimeZone("UTC");
            sdf.setTimeZone(tz2);
            String btnErrEnd = sdf.format(new Date(this.request.getEnd().getTime()));
            btnErrEnd.getClass();
            this.endButton.setText(btnErrEnd);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnManTempoAirspaceEnd");
            throw null;
        }

        // Stored in airspaces so the view-all count below matches the rows shown.
        ArrayList list = DatabaseManager.getTempoAirspaces(this.request);
        this.airspaces = list;

        // Presized to the result count; the loop keeps the database order, one TappedArea per
        // Airspace.
        ArrayList zoneList = new ArrayList(CollectionUtils.sizeOrDefault(list));

        int j = 0;
        for (int i = list.size(); j < i; j++) {
            Object obj = list.get(j);
            Airspace airspace = (Airspace)obj;
            zoneList.add(TappedArea.Companion.fromAirspace(airspace));
        }

        TypedHolder holder = new TypedHolder(2, this);

        if (this.viewAllButton != null) {
            String displayTxt = getResources().getString(R.string.display);
            int size = this.airspaces.size();
            // For example, a display string "Display" and 5 airspaces give "Display (5)".
            String format = String.format(Locale.US, "%s (%d)", Arrays.copyOf(new Object[]{displayTxt, size}, 2));

            this.viewAllButton.setText(format);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnManTempoAirspaceViewAll");
            throw null;
        }

        RecyclerView recyclerViewM = this.recyclerView;
        String temp1 = "recyclerViewManTempoAirspace";
        if (recyclerViewM != null) {
            // A new layout manager and adapter are set on each refresh, replacing whatever the
            // list showed before.
            LinearLayoutManager linManager = new LinearLayoutManager(recyclerViewM.getContext());
            recyclerViewM.setLayoutManager(linManager);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(temp1);
            throw null;
        }

        RecyclerView recyclerViewM1 = this.recyclerView;
        if (recyclerViewM1 != null) {
            boolean temp2 = true;
            // Tells RecyclerView that its own size does not depend on the adapter contents, so
            // item changes do not relayout the list view itself.
            recyclerViewM1.setHasFixedSize(temp2);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException(temp1);
            throw null;
        }

        this.recyclerView.setAdapter(new TappedAreaAdapter(zoneList, holder, true));
    }
}
