/*
 * Collects flow emissions and, for each value, refreshes a screen held in m_that. n_that picks
 * which screen type and refresh call apply. Each branch casts the value to Number and reads it as
 * a long without using the result, logs a debug line, calls the refresh, then returns
 * Unit.INSTANCE straight away, so emit never suspends.
 */
package unnamed;

import android.util.Log;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

public final class FragmentInvalidateContinuation implements FlowCollector {
    public final Object m_that;
    public final int n_that;

    /**
     * The kind is fixed here and decides how obj is cast in emit.
     */
    public FragmentInvalidateContinuation(int that, Object obj) {
        this.n_that = that;
        m_that = obj;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        int n = this.n_that;
        Object o = this.m_that;
        // Any kind other than 0, 3 or 4 takes the default branch and is treated as a
        // user-waypoints screen.
        switch (n) {
            case 0:
                ((Number) obj).longValue();
                Log.d("AircraftsFragment", "Invalidate aircraftsNavigations");
                ((AircraftsFragment) o).refreshNavigations();
                return Unit.INSTANCE;
            // Kinds 1 and 2 were library bodies and are not here.
            case 3:
                ((Number) obj).longValue();
                Log.d("LogLoadSavePage", "Invalidate aircraftsNavigations");
                ((NavigationListPage) o).refreshNavigations();
                return Unit.INSTANCE;
            // Kind 4 refreshes a traces fragment.
            case 4:
                ((Number) obj).longValue();
                Log.d("TracesFragment", "Invalidate traces");
                ((TracesFragment) o).refreshTraces();
                return Unit.INSTANCE;
            default:
                ((Number) obj).longValue();
                Log.d("UWFragment", "Invalidate userWaypoints");
                // The waypoints are reloaded before the view is refreshed, so the refresh draws
                // the reloaded data.
                UserWaypointsFragment fragment = (UserWaypointsFragment) o;
                fragment.reloadUserWaypoints();
                fragment.refreshView();
                return Unit.INSTANCE;
        }
    }
}
