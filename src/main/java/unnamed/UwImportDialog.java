package unnamed;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;

import kotlin.Unit;

/**
 * Imports user waypoints from a CSV file in the export's format
 * (name;description;type;latitude;longitude;shape;color). The dialog lists the file's types with
 * their counts; the types left switched on are saved and a sync is asked for.
 */
public final class UwImportDialog extends BaseDialogFragment {
    public File file;
    public final ArrayList<UserWaypoint> waypoints = new ArrayList<>();
    /** Lines that hold no usable waypoint. */
    public int rejected;

    /**
     * The waypoints of the lines, in order. A first line starting with the "name" column is the
     * header. Blank lines are skipped; a line without a name, or without a latitude in -90..90
     * and a longitude in -180..180 (dot or comma decimals), counts in rejected[0]. A shape or
     * colour that is not one of the app's values falls back to the default.
     */
    public static ArrayList<UserWaypoint> parse(List<String> lines, int[] rejected) {
        ArrayList<UserWaypoint> result = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            String line = lines.get(i);
            if (line.trim().isEmpty()) {
                continue;
            }
            String[] cells = line.split(";", -1);
            if (i == 0 && cells[0].trim().equalsIgnoreCase("name")) {
                continue;
            }
            UserWaypoint waypoint = cells.length < 5 ? null : parseCells(cells);
            if (waypoint == null) {
                rejected[0]++;
            } else {
                result.add(waypoint);
            }
        }
        return result;
    }

    private static UserWaypoint parseCells(String[] cells) {
        String name = cells[0].trim();
        double lat;
        double lon;
        try {
            lat = Double.parseDouble(cells[3].trim().replace(',', '.'));
            lon = Double.parseDouble(cells[4].trim().replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
        if (name.isEmpty() || !(lat >= -90.0 && lat <= 90.0) || !(lon >= -180.0 && lon <= 180.0)) {
            return null;
        }
        UserWaypoint waypoint = new UserWaypoint();
        waypoint.setName(name);
        waypoint.setDescription(cells[1].trim());
        waypoint.setType(cells[2].trim());
        waypoint.setLat(lat);
        waypoint.setLon(lon);
        String shape = cells.length > 5 ? cells[5].trim().toLowerCase(Locale.ROOT) : "";
        if (UserWaypoint.Shape.Companion.contains(shape)) {
            waypoint.setShape(shape);
        }
        String color = cells.length > 6 ? cells[6].trim().toLowerCase(Locale.ROOT) : "";
        if (UserWaypoint.Color.Companion.contains(color)) {
            waypoint.setColor(color);
        }
        return waypoint;
    }

    /** One item per type, sorted by type, with the number of waypoints of that type. */
    public static ArrayList<UWImportItem> countTypes(List<UserWaypoint> waypoints) {
        TreeMap<String, UWImportItem> items = new TreeMap<>();
        for (UserWaypoint waypoint : waypoints) {
            UWImportItem item = items.get(waypoint.getType());
            if (item == null) {
                items.put(waypoint.getType(), new UWImportItem(waypoint.getType()));
            } else {
                item.count++;
            }
        }
        return new ArrayList<>(items.values());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.dialog_user_waypoint_import, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        int[] rejectedLines = new int[1];
        this.waypoints.clear();
        String readError = null;
        try {
            this.waypoints.addAll(parse(Files.readAllLines(this.file.toPath(), StandardCharsets.UTF_8), rejectedLines));
        } catch (IOException e) {
            e.printStackTrace();
            readError = e.toString();
        }
        this.rejected = rejectedLines[0];
        ((TextView) view.findViewById(R.id.lblTitle)).setText(R.string.userWaypoints);
        ((TextView) view.findViewById(R.id.lblUwImportSummary)).setText(readError != null ? readError
                : getResources().getString(R.string.uwImportSummary, this.waypoints.size(), this.rejected));
        WaypointImportAdapter adapter = new WaypointImportAdapter();
        adapter.items = countTypes(this.waypoints);
        adapter.selectedNames = new ArrayList();
        RecyclerView recyclerView = view.findViewById(R.id.uwImportRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setAdapter(adapter);
        Button cancel = view.findViewById(R.id.btnUwImportCancel);
        cancel.setOnClickListener(v -> dismiss());
        Button validate = view.findViewById(R.id.btnUwImportValidate);
        validate.setEnabled(!this.waypoints.isEmpty());
        validate.setOnClickListener(v -> {
            ArrayList<UserWaypoint> chosen = new ArrayList<>();
            for (UserWaypoint waypoint : this.waypoints) {
                if (!adapter.selectedNames.contains(waypoint.getType())) {
                    chosen.add(waypoint);
                }
            }
            LoaderType.runWithProgressDialog(requireContext(), (Invokable) () -> {
                save(chosen);
                return Unit.INSTANCE;
            }, result -> {
                dismiss();
                return Unit.INSTANCE;
            }, true);
        });
    }

    /** Stores the waypoints, reloads the list and asks for a user waypoint sync. */
    public static void save(List<UserWaypoint> chosen) {
        for (UserWaypoint waypoint : chosen) {
            FilterPrefs.insertWaypoint(waypoint, false, false);
        }
        FilterPrefs.refresh(true);
        SynchronizationManager.requestUserWaypointsSynchronization(null, false);
    }

    /** The file came through OpenActivity, which closes with the dialog. */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
