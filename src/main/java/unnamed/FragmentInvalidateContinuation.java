package unnamed;

import android.util.Log;
import kotlin.Unit;
import kotlinx.coroutines.flow.internal.AbortFlowException;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

/**
 * Dispatches on n_that. Each branch casts m_that to the type that branch needs.
 */
public final class FragmentInvalidateContinuation implements ValueCollector {
    public final Object m_that;
    public final int n_that;

    public FragmentInvalidateContinuation(int that, Object obj) {
        this.n_that = that;
        m_that = obj;
    }

    @Override
    public final Object invokeSuspend(Object obj, ContinuationRef continuation) {
        int n = this.n_that;
        Object done = UnitValue.INSTANCE;
        Object o = this.m_that;
        switch (n) {
            // The emitted value is cast to Number only to check its type. Its value is unused.
            case 0:
                ((Number) obj).longValue();
                Log.d("AircraftsFragment", "Invalidate aircraftsNavigations");
                ((AircraftsFragment) o).refreshNavigations();
                return UnitValue.INSTANCE;
            case 1:
                Unit emitted = (Unit) obj;
                BufferedCollector collector = (BufferedCollector) o;
                // Returns Unit at once when the state is already PendingState. Otherwise it
                // returns COROUTINE_SUSPENDED only if the await suspended.
                if (!(collector.state.getValue() instanceof PendingState)) {
                    Object result = BufferedCollector.awaitCompletion(collector, true, continuation);
                    if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
                        done = result;
                    }
                }
                return done;
            case 2:
                ((ValueRef) o).value = obj;
                // Stores the value and then throws to end collection, so only one value is taken.
                throw new AbortFlowException(this);
            case 3:
                ((Number) obj).longValue();
                Log.d("LogLoadSavePage", "Invalidate aircraftsNavigations");
                ((NavigationListPage) o).refreshNavigations();
                return UnitValue.INSTANCE;
            case 4:
                ((Number) obj).longValue();
                Log.d("TracesFragment", "Invalidate traces");
                ((TracesFragment) o).refreshTraces();
                return UnitValue.INSTANCE;
            default:
                ((Number) obj).longValue();
                Log.d("UWFragment", "Invalidate userWaypoints");
                UserWaypointsFragment fragment = (UserWaypointsFragment) o;
                // Waypoints are reloaded before the refresh so the view shows the new data.
                fragment.reloadUserWaypoints();
                fragment.refreshView();
                return UnitValue.INSTANCE;
        }
    }
}
