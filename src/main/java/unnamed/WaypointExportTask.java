/*
 * Runs one of two jobs for the user waypoints fragment, chosen by the action code given at
 * construction. Action 0 reloads the fragment's waypoints and refreshes its list. Any other value
 * exports the waypoints in the RecyclerView's adapter to a timestamped CSV file in the export
 * directory, then passes the file to ByteUtils for saving. Both paths return Unit.INSTANCE.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantLock;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.text.StringsKt;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class WaypointExportTask implements Invokable {
    /**
     * Zero selects reload and refresh; every other value selects the CSV export.
     */
    public final int action;
    public final UserWaypointsFragment fragment;

    public WaypointExportTask(UserWaypointsFragment uwFrag, int action) {
        this.action = action;
        this.fragment = uwFrag;
    }

    @Override
    public final Object invoke() {
        switch (this.action) {
            case 0:
                this.fragment.loadWaypoints();
                // Loading comes first so the refreshed list shows the newly loaded waypoints.
                this.fragment.refreshList();
                return Unit.INSTANCE;
            default:
                return exportCsv();
        }
    }

    // Writes the adapter's waypoints to a semicolon-separated CSV file and hands it over for saving.
    private Object exportCsv() {
        RecyclerView recyclerView = this.fragment.uwRecyclerView;
        // A list view that was never set stops the export with an exception before any file is
        // created.
        if (recyclerView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("uwRecyclerView");
            throw null;
        }
        RecyclerView.Adapter adapterBase = recyclerView.getAdapter();
        Objects.requireNonNull(adapterBase);
        // The adapter must be non-null and a WaypointAdapter, or this fails before writing.
        WaypointAdapter adapter = (WaypointAdapter) adapterBase;
        ArrayList mapPositions = FilterPrefs.waypointCache;
        ArrayList items = adapter.items;

        Locale locale = Locale.FRANCE;

        // The timestamp is the year, month, day, hour, minute and second as digits with no
        // separators, so each export within a different second gets a distinct name.
        String filename = String.format("%s_userwaypoints.csv", Arrays.copyOf(new Object[]{new SimpleDateFormat("yMMddHHmmss", locale).format(new Date(System.currentTimeMillis()))}, 1));

        File csvFile = new File(AppStorage.exportDir(), filename);
        try {
            FileWriter fw = new FileWriter(csvFile);
            try {
                // The seven header columns are in the same order as the fields each row adds
                // below.
                String line = CollectionsKt.joinToString(ArraysKt.asList(new String[]{"name", "description", "type", "latitude", "longitude", "shape", "color"}), ";", "", "", -1, "...", null);
                fw.append(line);
                fw.append("\n");
                ReentrantLock lock = FilterPrefs.fileLock;
                // Rows are written while holding the shared FilterPrefs file lock, and the finally
                // block releases it even if a write throws.
                lock.lock();
                try {
                    for (Object item : items) {
                        UserWaypoint mapPosition = (UserWaypoint) item;
                        ArrayList row = new ArrayList();
                        // Semicolons become spaces so text cannot split a column, then ends are
                        // trimmed: " A;B " becomes "A B".
                        row.add(StringsKt.trim(StringsKt.replace(mapPosition.getName(), ";", " ", false)).toString());
                        row.add(StringsKt.trim(StringsKt.replace(mapPosition.getDescription(), ";", " ", false)).toString());
                        row.add(StringsKt.trim(StringsKt.replace(mapPosition.getType(), ";", " ", false)).toString());
                        Locale locale2 = Locale.US;
                        Object[] objArr = new Object[1];
                        Double d = mapPosition.getLat();
                        objArr[0] = d;
                        // Locale.US keeps a dot decimal separator whatever the device locale, with
                        // eight decimals: 48.5 becomes "48.50000000".
                        String format = String.format(locale2, "%.8f", Arrays.copyOf(objArr, 1));
                        row.add(format);
                        Locale locale3 = Locale.US;
                        Object[] objArr2 = new Object[1];
                        Double d2 = mapPosition.getLon();
                        objArr2[0] = d2;
                        String format2 = String.format(locale3, "%.8f", Arrays.copyOf(objArr2, 1));
                        row.add(format2);
                        row.add(mapPosition.getShape());
                        row.add(mapPosition.getColor());
                        String line2 = CollectionsKt.joinToString(row, ";", "", "", -1, "...", null);
                        fw.append(line2);
                        fw.append("\n");
                    }
                } finally {
                    lock.unlock();
                }
                fw.flush();
            } catch (Throwable th) {
                // Closes the writer, keeping the original failure as the thrown one
                CloseableKt.closeFinally(fw, th);
                throw th;
            }
            fw.close();
        } catch (Exception e) {
            // Any failure while writing is only logged, and the null file then skips the save
            // step.
            e.printStackTrace();
            csvFile = null;
        }
        File out = csvFile;
        if (out != null) {
            // Only a file written without error reaches this call.
            ByteUtils.saveToDownloads(this.fragment.requireContext(), out, false);
        }
        return Unit.INSTANCE;
    }
}
