/*
 * Builds the account page: the user's name and initials from a cached me.json file, the email from
 * stored credentials, subscription expiry, airac cycle and validity, the last refresh time of each
 * dynamic data source, and the last sync times. onViewCreated binds every view and fills the fixed
 * rows once. populateDynamicRows and populateSyncRows rebuild their sections from preferences and
 * can run again because each clears its layout first. While the fragment is resumed, a timer runs
 * a task every five seconds, and onPause cancels it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.api.ApiMeResponse;
import fr.alvatix.sdvfrnext.models.Airac;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.Timer;

public final class AccountFragment extends BaseFragment {
    public TextView initialsView;
    public TextView nameView;
    public TextView emailView;
    public LinearLayout subscriptionsLayout;
    public LinearLayout dataLayout;
    public LinearLayout dynamicLayout;
    public LinearLayout syncLayout;
    /**
     * Replaced on each resume because a cancelled java.util.Timer rejects any further scheduling.
     */
    public Timer refreshTimer = new Timer();

    /**
     * Creates a DelayedRow with the container's context, appends it as the last child and returns
     * it so the caller can fill its key and value; requireNonNull throws if the container has no
     * context.
     */
    public static DelayedRow addRow(ViewGroup container) {
        DelayedRow row = new DelayedRow(Objects.requireNonNull(container.getContext()));
        container.addView(row);
        return row;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_account, container, false);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Timer.cancel drops every pending run, though a run already in progress may still finish.
        this.refreshTimer.cancel();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Timer runs its tasks on a background thread, so the task is given a Handler on the main
        // looper through which UI work can be posted.
        Handler handler = new Handler(Looper.getMainLooper());
        // Cancelling first means a second resume with no pause in between cannot leave an older
        // timer running.
        this.refreshTimer.cancel();
        this.refreshTimer = new Timer();
        // A delay of 0 runs the task at once, then every 5000 ms; Timer.schedule uses fixed-delay
        // timing, so a slow run pushes the later ones back.
        this.refreshTimer.schedule(new DelayedTask(handler, 0, this), 0L, 5000L);
    }

    @Override
    public final void onViewCreated(View view) {

        // The fallback when me.json is missing, so Gson yields an ApiMeResponse with every field
        // left at its default.
        String data = "{}";
        App app = App.instance;
        File meFile = new File(app.getFilesDir(), "me.json");
        String absolutePath = meFile.getAbsolutePath();

        File file = new File(absolutePath);
        if (file.exists()) {
            App appInstance = App.instance;
            File filesDir = appInstance.getFilesDir();
            File fileRef = new File(filesDir, "me.json");
            String path = fileRef.getAbsolutePath();

            byte[] fileBytes;
            try {
                fileBytes = Files.readAllBytes(Paths.get(path));
            } catch (IOException e) {
                // The IOException is rethrown unchecked, so a read failure propagates out of
                // onViewCreated.
                throw sneakyThrow(e);
            }

            Charset utf8 = CharsetConstants.UTF_8;
            data = new String(fileBytes, utf8);
        }

        Gson gson = new Gson();
        Object obj = gson.fromJson(data, ApiMeResponse.class);
        ApiMeResponse meResponse = (ApiMeResponse) obj;

        Airac airac = DataManager.getAirac();
        View lblAccountInitials = view.findViewById(R.id.lblAccountInitials);
        initialsView = (TextView) lblAccountInitials;
        View lblAccountName = view.findViewById(R.id.lblAccountName);
        nameView = (TextView) lblAccountName;

        View findViewById = view.findViewById(R.id.lblAccountEmail);
        emailView = (TextView) findViewById;

        TextView firstLetter = initialsView;
        Object[] firstLetterArgs = new Object[]{
                StringUtils.take(1, meResponse.getFirstname()),
                StringUtils.take(1, meResponse.getLastname())
        };
        // Each name goes through take(1, ...), and the two results are joined with no separator.
        FormatHelper.setFormattedText(firstLetterArgs, 2, "%s%s", firstLetter);

        TextView fullName = nameView;
        Object[] nameArgs = new Object[]{meResponse.getFirstname(), meResponse.getLastname()};
        FormatHelper.setFormattedText(nameArgs, 2, "%s %s", fullName);

        TextView emailTxt = emailView;
        // The email comes from the stored credentials, not from me.json.
        emailTxt.setText(CredentialsManager.credentials.getEmail());

        View lastUpdateLeftLayout = view.findViewById(R.id.llyAccountApplication);
        // The application section gets one row, with the localized version key and a fixed value
        // string.
        View rowView = addRow((LinearLayout) lastUpdateLeftLayout);
        TextView versionLabel = rowView.findViewById(R.id.lblRowKey);
        versionLabel.setText(getString(R.string.version));

        TextView versionValue = rowView.findViewById(R.id.lblRowValue);
        versionValue.setText("1.198");

        View subscriptionsParent = view.findViewById(R.id.llyAccountSubscriptions);
        subscriptionsLayout = (LinearLayout) subscriptionsParent;

        // Multiplied by 1000 below before it is formatted.
        long sdvfrExpires = meResponse.getSubscriptions().getSdvfr();
        LinearLayout subscriptionsLayout = this.subscriptionsLayout;
        DelayedRow subRow = addRow(subscriptionsLayout);

        String sdvfrName = requireContext().getString(R.string.app_name);
        TextView keyLabel = subRow.keyText;
        keyLabel.setText(sdvfrName);

        // The subscription end is given in seconds
        long timestampMillis = sdvfrExpires * 1000;
        // SimpleDateFormat uses the device's default time zone, so the same instant can show a
        // different day in different zones.
        SimpleDateFormat subDateFormat = new SimpleDateFormat("y-MM-dd", Locale.FRANCE);
        String sdvfrExpiryStr = subDateFormat.format(new Date(timestampMillis));
        TextView valueLabel = subRow.valueText;
        valueLabel.setText(sdvfrExpiryStr);

        View llyAccountData = view.findViewById(R.id.llyAccountData);
        dataLayout = (LinearLayout) llyAccountData;

        DelayedRow dataRowView = addRow(dataLayout);
        String cycleLabel = requireContext().getString(R.string.cycle);
        TextView keyLabel1 = dataRowView.keyText;
        keyLabel1.setText(cycleLabel);

        String airacCycle = airac.getCycle();
        TextView valueLabel1 = dataRowView.valueText;
        valueLabel1.setText(airacCycle);

        LinearLayout llyAccountDataView = dataLayout;
        DelayedRow dataRowView2 = addRow(llyAccountDataView);
        String validityLabel = requireContext().getString(R.string.validity);
        TextView keyLabel2 = dataRowView2.keyText;
        keyLabel2.setText(validityLabel);

        // Start and end are each formatted with the same year-month-day pattern and joined as
        // "start / end"; Arrays.copyOf only copies the two-element array.
        String airacValidity = String.format(
                "%s / %s",
                Arrays.copyOf(
                        new Object[]{
                                new SimpleDateFormat("y-MM-dd", Locale.FRANCE).format(new Date(airac.getStartValidity().getTime())),
                                new SimpleDateFormat("y-MM-dd", Locale.FRANCE).format(new Date(airac.getEndValidity().getTime()))
                        }, 2
                )
        );
        TextView valueLabel2 = dataRowView2.valueText;
        valueLabel2.setText(airacValidity);

        View llyAccountDynamic = view.findViewById(R.id.llyAccountDynamic);
        dynamicLayout = (LinearLayout) llyAccountDynamic;

        // Must come after dynamicLayout is assigned above, because populateDynamicRows clears and
        // fills that field.
        populateDynamicRows();

        View btnRefreshDynamicData = view.findViewById(R.id.btnRefreshDynamicData);
        ((ImageButton) btnRefreshDynamicData).setOnClickListener(new ClickHandler2(view, 0, this));

        View llyAccountSync = view.findViewById(R.id.llyAccountSync);
        syncLayout = (LinearLayout) llyAccountSync;

        // Must come after syncLayout is assigned, for the same reason.
        populateSyncRows();

        View btnForceSync = view.findViewById(R.id.btnForceSync);
        ((ImageButton) btnForceSync).setOnClickListener(new ConfigClickListener(0));

        View lblAccountTerms = view.findViewById(R.id.lblAccountTerms);
        ((TextView) lblAccountTerms).setOnClickListener(new SettingsClickListener(this, 0));

        View btnLogout = view.findViewById(R.id.btnLogout);
        ((ImageButton) btnLogout).setOnClickListener(new SettingsClickListener(this, 1));
    }

    public final void populateDynamicRows() {
        LinearLayout dynamicLayout = this.dynamicLayout;
        // Clearing first makes a repeated call replace the rows instead of adding duplicates.
        dynamicLayout.removeAllViews();

        ArrayList<DynamicDataSource> sources = DataManager.sources;
        int sourceCount = sources.size();
        int sourceIndex = 0;

        // Adds one row per entry of DataManager.sources, in list order; an empty list leaves the
        // section empty.
        while (sourceIndex < sourceCount) {
            Object item = sources.get(sourceIndex);
            sourceIndex++;
            DynamicDataSource source = (DynamicDataSource) item;

            LinearLayout dynamicLayout2 = this.dynamicLayout;
            DelayedRow rowView = addRow(dynamicLayout2);
            String sourceName = requireContext().getString(source.titleRes);
            TextView keyLabel = rowView.keyText;
            keyLabel.setText(sourceName);
            App app = App.instance;
            // Returns 0 when the source's key was never stored, and that 0 is formatted like any
            // other value.
            long timestamp = PrefsHelper.prefs.getLong(source.prefKey, 0L);
            String timestampStr = TimeFormatter.formatTimestamp(app, timestamp);
            TextView valueLabel = rowView.valueText;
            valueLabel.setText(timestampStr);
        }
    }

    public final void populateSyncRows() {
        LinearLayout syncLayout = this.syncLayout;
        syncLayout.removeAllViews();

        SharedPreferences prefs = PrefsHelper.prefs;
        // Adds three fixed rows in order: aircraft and navs, user waypoints, recorded flights;
        // each reads its own key and defaults to 0.
        long timestamp = prefs.getLong("LAST_AIRCRAFTS_NAVS_SYNCH_TIMESTAMP", 0L);

        LinearLayout syncLayout2 = this.syncLayout;
        DelayedRow rowView = addRow(syncLayout2);

        String syncAircraftsNavsLabel = requireContext().getString(R.string.syncAircraftsNavs);
        TextView keyLabel = rowView.keyText;
        keyLabel.setText(syncAircraftsNavsLabel);

        App app = App.instance;
        String timestampStr = TimeFormatter.formatTimestamp(app, timestamp);
        TextView valueLabel = rowView.valueText;
        valueLabel.setText(timestampStr);

        long timestamp2 = prefs.getLong("LAST_USER_WAYPOINTS_SYNCH_TIMESTAMP", 0L);
        LinearLayout syncLayoutView = this.syncLayout;
        DelayedRow rowView2 = addRow(syncLayoutView);

        String userWaypointsLabel = requireContext().getString(R.string.userWaypoints);
        TextView keyLabel2 = rowView2.keyText;
        keyLabel2.setText(userWaypointsLabel);

        App app2 = App.instance;
        String timestampStr2 = TimeFormatter.formatTimestamp(app2, timestamp2);
        TextView valueLabel2 = rowView2.valueText;
        valueLabel2.setText(timestampStr2);

        long timestamp3 = prefs.getLong("LAST_TRACES_SYNCH_TIMESTAMP", 0L);
        LinearLayout syncLayoutView2 = this.syncLayout;
        DelayedRow rowView3 = addRow(syncLayoutView2);

        String recordedFlightsLabel = requireContext().getString(R.string.recordedFlights);
        TextView keyLabel3 = rowView3.keyText;
        keyLabel3.setText(recordedFlightsLabel);

        App app3 = App.instance;
        String timestampStr3 = TimeFormatter.formatTimestamp(app3, timestamp3);
        TextView valueLabel3 = rowView3.valueText;
        valueLabel3.setText(timestampStr3);
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the exception is thrown unchanged; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
