/*
 * Runs one of two jobs for UserWaypointsFragment, chosen by taskType. Type 0 takes a user waypoint
 * lock, saves every waypoint currently in the list adapter while reporting percentage progress,
 * then requests a synchronization with the lock's id. Any other type rebuilds the visible list
 * from the type spinner and search box, updates the point-limit warning and point count, and
 * either refreshes the existing adapter or installs a new one with a touch helper. Both always
 * return Unit.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import kotlin.Unit;

public final class UserWaypointTask implements ActionFunction2 {
    public final int taskType;
    public final UserWaypointsFragment screen;

    public UserWaypointTask(UserWaypointsFragment screen, int taskType) {
        this.taskType = taskType;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object progress) {
        Unit unit = Unit.INSTANCE;
        int taskType = this.taskType;
        UserWaypointsFragment screen = this.screen;
        switch (taskType) {
            case 0:
                ProgressReporter reporter = (ProgressReporter) progress;
                // getClass() calls here and below only force a NullPointerException when the value
                // is null.
                reporter.getClass();
                TracesFragment status = SynchronizationManager.syncStatus;
                String uid = SynchronizationManager.acquireUserWaypointsLock();
                // A null id means the lock was not obtained, so nothing is saved and no
                // synchronization is requested.
                if (uid != null) {
                    RecyclerView uwswpts = this.screen.uwRecyclerView;
                    RecyclerView.Adapter adapter = uwswpts.getAdapter();
                    adapter.getClass();
                    WaypointAdapter adapter2 = (WaypointAdapter) adapter;
                    int index = 0;
                    for (UserWaypoint uwx : (ArrayList<UserWaypoint>) adapter2.items) {
                        FilterPrefs.saveWaypoint(uwx, false);
                        // Integer percentage before this item, e.g. with 4 items it reports 0, 25,
                        // 50 and 75, never reaching 100 inside the loop.
                        reporter.setProgress((index * 100) / adapter2.items.size());
                        index++;
                    }
                    TracesFragment status2 = SynchronizationManager.syncStatus;
                    // Requested only after every item has been saved, using the same id returned
                    // by the lock call.
                    SynchronizationManager.requestUserWaypointsSynchronization(uid, false);
                }
                return unit;
            default:
                Object argument = (Unit) progress;
                argument.getClass();
                AdapterView view = this.screen.spinUwTypes;
                String uwkeys = "";
                // Only a selection other than the first spinner entry supplies a type key to the
                // filter.
                if (view.getSelectedItemPosition() != 0) {
                    AdapterView argumentView = this.screen.spinUwTypes;
                    Object secondArgument = argumentView.getSelectedItem();
                    secondArgument.getClass();
                    uwkeys = (String) secondArgument;
                }
                ArrayList points = FilterPrefs.allPoints;
                EditText edtUwSearch_local = this.screen.edtUwSearch;
                String query = StringUtils.trim(String.valueOf(edtUwSearch_local.getText())).toString();
                query.getClass();
                String lQuery = query.toLowerCase(Locale.ROOT);
                lQuery.getClass();
                // Trimmed, lowercased queries shorter than 3 characters, e.g. "ab", are passed as
                // an empty query; "abc" and longer are used as typed.
                ArrayList<UserWaypoint> uwx = FilterPrefs.filter(lQuery.length() < 3 ? "" : lQuery, uwkeys);
                View lblSyncWarningMaxPoints_local = this.screen.lblSyncWarningMaxPoints;
                View lblSyncWarningMaxPoints_local2 = lblSyncWarningMaxPoints_local;
                // Compares the total stored points, not the filtered count.
                boolean visibility = FilterPrefs.allPoints.size() > 40000;
                lblSyncWarningMaxPoints_local2.setVisibility(visibility ? View.VISIBLE : View.GONE);
                TextView lblNumberOfPoints_local = this.screen.lblNumberOfPoints;
                Object[] objArr = new Object[1];
                objArr[0] = Integer.valueOf(uwx.size());
                // The count is formatted with US locale so the digits do not depend on the device
                // locale.
                String strFormat = String.format(Locale.US, "%d", Arrays.copyOf(objArr, 1));
                lblNumberOfPoints_local.setText(strFormat);
                RecyclerView recyclerView = this.screen.uwRecyclerView;
                // A fresh layout manager is installed on every filter run.
                LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
                recyclerView.setLayoutManager(layoutManager);
                RecyclerView recyclerView2 = this.screen.uwRecyclerView;
                recyclerView2.setHasFixedSize(true);
                UserWaypointsFragment userWaypointsFragment = this.screen;
                // Passed only to a newly created adapter; when an adapter already exists, this
                // holder is not used.
                TypedHolder typedHolder = new TypedHolder(25, userWaypointsFragment);
                RecyclerView recyclerView3 = this.screen.uwRecyclerView;
                // Reusing the adapter only swaps its items and redraws, so the touch helper is
                // attached just once, when the adapter is first created.
                if (recyclerView3.getAdapter() != null) {
                    RecyclerView recyclerView4 = this.screen.uwRecyclerView;
                    RecyclerView.Adapter recyclerView5 = recyclerView4.getAdapter();
                    recyclerView5.getClass();
                    WaypointAdapter a1 = (WaypointAdapter) recyclerView5;
                    a1.items = uwx;
                    RecyclerView recyclerView6 = this.screen.uwRecyclerView;
                    RecyclerView.Adapter recyclerView7 = recyclerView6.getAdapter();
                    recyclerView7.getClass();
                    WaypointAdapter a2 = (WaypointAdapter) recyclerView7;
                    a2.notifyDataSetChanged();
                } else {
                    WaypointAdapter adapter = new WaypointAdapter(uwx, typedHolder);
                    RecyclerView recyclerView8 = this.screen.uwRecyclerView;
                    recyclerView8.setAdapter(adapter);
                    // The touch helper works through the same adapter that was just set on the
                    // RecyclerView.
                    SelectionCallbackHelper cbh = new SelectionCallbackHelper(adapter);
                    ItemTouchHelperAttacher ith = new ItemTouchHelperAttacher(cbh);
                    RecyclerView recyclerView9 = this.screen.uwRecyclerView;
                    ith.attachToRecyclerView(recyclerView9);
                }
                return unit;
        }
    }
}
