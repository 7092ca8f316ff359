/*
 * Resumption state for a suspending refresh in ForecastStore. It holds the step label, saved
 * locals and the cursor between suspensions. When resumed, it hands itself back to
 * ForecastStore.refresh with false, so refresh continues from this saved state.
 */
package unnamed;

import java.io.Serializable;

public final class ForecastContinuation extends ContinuationBase {
    public int label;
    public Object lastValue;
    public Object result;
    public int stateBits;
    public ForecastCursor cursor;
    public Serializable failure;
    public boolean started;
    public Object suspendResult;
    public final ForecastStore owner;

    public ForecastContinuation(ForecastStore forecastStore, ContinuationBase continuationBase) {
        super(continuationBase);
        this.owner = forecastStore;
    }

    @Override // unnamed.ContinuationBase
    public final Object invokeSuspend(Object obj) {
        this.suspendResult = obj;
        // Sets only the sign bit and keeps the other bits, which marks this object as resumed
        // before refresh is entered again.
        this.stateBits |= Integer.MIN_VALUE;
        return ForecastStore.refresh(this.owner, false, this);
    }
}
