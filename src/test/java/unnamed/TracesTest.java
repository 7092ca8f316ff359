/*
 * Builds a three-point GPX track, hands it to the app as a viewed file and waits until the
 * imported trace is stored and uploaded. It then finds that trace's row in the traces tab and
 * exports it as GPX. The trace(start) helper reads every stored trace through the trace DAO and
 * matches on the start second, so the import is recognised from the track's first timestamp alone.
 * The region and elevation databases are copied and opened before the import, as the map screen
 * would open them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import android.app.AlertDialog;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.UserActivity;
import fr.alvatix.sdvfrnext.models.Trace;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Traces. */
@RunWith(RobolectricTestRunner.class)
public class TracesTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void signIn() throws Exception {
        UserArea.start();
    }

    /** The stored trace that starts at the given second, or null. */
    private static Trace trace(long start) {
        // Runs the DaoDispatcher query built with 16 in a blocking read through the trace DAO's
        // database; the list is raw, so each element is cast below.
        List traces = (List) androidx.room.util.DBUtil.performBlocking(LoaderType.TYPE_7.getDatabase().traceDao().database, true, false, new DaoDispatcher(16));
        for (Object o : traces) {
            // Compares whole seconds because the GPX time format has no milliseconds: a t ending
            // in 123 ms is written with 000 ms, so an exact comparison would never match.
            if (((Trace) o).getStartTime() / 1000 == start / 1000) {
                return (Trace) o;
            }
        }
        // Null keeps the idleUntil polls below waiting until the import has stored the row.
        return null;
    }

    /**
     * A GPX track handed to the app becomes a trace through the server, which
     * then gets it back with its points; the traces tab lists it, and its export button has the
     * server write it back as GPX.
     */
    @Test
    public void importListAndExportATrace() throws Exception {
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        // The format ends in a literal Z, so the times must be written in UTC or every point would
        // be shifted by the local offset.
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        long t = System.currentTimeMillis() - 3600000L;
        StringBuilder gpx = new StringBuilder("<?xml version=\"1.0\"?>\n<gpx version=\"1.1\"><trk><trkseg>\n");
        // Three points one minute apart at t, t+60 s and t+120 s, with latitudes 48.6000, 48.6100
        // and 48.6200 on the same longitude and elevation.
        for (int i = 0; i < 3; i++) {
            gpx.append(String.format(Locale.US, "<trkpt lat=\"%.4f\" lon=\"2.1000\"><ele>300</ele><time>%s</time></trkpt>\n", 48.6 + i * 0.01, utc.format(new Date(t + i * 60000L))));
        }
        File file = folder.newFile("flight.gpx");
        Files.write(file.toPath(), gpx.append("</trkseg></trk></gpx>\n").toString().getBytes(StandardCharsets.UTF_8));

        // the region data the start downloads, opened as the map screen opens it
        File region = new File(UserArea.data, "hosts/downloads.example/output/sqlite");
        // Both copies must land before openDatabases runs, since that call opens what the
        // directories then hold.
        Files.copy(new File(region, "data/france.sqlite").toPath(), new File(AppStorage.spatialDir, "france.sqlite").toPath(), StandardCopyOption.REPLACE_EXISTING);
        Files.copy(new File(region, "elevation/france.s3db").toPath(), new File(AppStorage.elevationDir, "france.s3db").toPath(), StandardCopyOption.REPLACE_EXISTING);
        DatabaseManager.openDatabases();

        UserArea.view(file);
        // Picks the first button of the dialog the viewed file brings up.
        UserArea.answer(0);
        UserArea.idleUntil(() -> trace(t) != null, 15000);
        Trace trace = trace(t);
        assertNotNull(trace);
        // the import asks for the trace's upload in 15 s: the server gets each point once
        UserArea.idleUntil(() -> trace(t).getId() != null, 25000);
        // Exactly three points on the server shows each track point was sent once, not repeated by
        // a retried upload.
        assertEquals(3, ServerSession.stored(UserArea.data, "traces.json").getAsJsonObject("traces")
                .getAsJsonObject(trace.getLocalId()).getAsJsonArray("tracePoints").size());

        // its row in the tab, among the traces of earlier flights
        UserActivity activity = UserArea.open("menuUserActivityTraces");
        RecyclerView rows = activity.findViewById(R.id.traceRecyclerView);
        // The row label is matched in the default time zone and to the minute, so t must be
        // formatted the same way.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(new Date(t));
        View row = null;
        // Only rows the list has laid out are searched; if two rows show the same minute, the last
        // one wins.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(R.id.lblTraceDate)).getText().toString().equals(date)) {
                row = rows.getChildAt(i);
            }
        }
        assertNotNull(row);

        row.findViewById(R.id.btnTraceExport).performClick();
        ListView types = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Chooses the second export type in the list, then confirms with the positive button.
        types.performItemClick(types.getChildAt(1), 1, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        File gpxOut = new File(AppStorage.directory, TraceRegistry.fileName(trace) + ".gpx");
        UserArea.idleUntil(gpxOut::exists, 15000);
        String exported = new String(Files.readAllBytes(gpxOut.toPath()), StandardCharsets.UTF_8);
        // Splitting on the tag yields one more piece than there are tags, so three trkpt elements
        // give four pieces, and subtracting one counts them.
        assertEquals(3, exported.split("<trkpt").length - 1);
    }
}
