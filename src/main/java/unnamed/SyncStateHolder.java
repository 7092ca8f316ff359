package unnamed;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * The versions of the data the map shows, as a flow its observers collect: each sync that
 * changes local data publishes a copy with its version raised by one.
 */
public final class SyncStateHolder {
    public static final MutableStateFlow<OverlayState> state = StateFlowKt.MutableStateFlow(new OverlayState());

    private SyncStateHolder() {
    }
}
