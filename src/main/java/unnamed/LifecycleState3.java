/*
 * Mutable holder pairing a request code with a BaseFragment, plus a current and a target
 * LifecycleState2 and pending counters.
 */
package unnamed;

public final class LifecycleState3 {
    public LifecycleState2 currentState;
    public BaseFragment callback;
    public int requestCode;
    public boolean hasCallback;
    public LifecycleState2 targetState;
    public int pendingFlags;
    public int pendingCount;
    public int pendingOffset;
    public int pendingLength;

    /**
     * Leaves every field at its default: null states, zero counters, false flag.
     */
    public LifecycleState3() {
    }
    /**
     * hasCallback is false here, and both states start at RESUMED.
     */
    public LifecycleState3(final int requestCode, final BaseFragment callback) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.hasCallback = false;
        LifecycleState2 currentState2 = LifecycleState2.RESUMED;
        this.currentState = currentState2;
        this.targetState = currentState2;
    }
    /**
     * Same setup as the two-argument form, but marks hasCallback true.
     */
    public LifecycleState3(final BaseFragment callback, final int requestCode, final int pendingLength) {
        this.requestCode = requestCode;
        this.callback = callback;
        this.hasCallback = true;
        this.currentState = LifecycleState2.RESUMED;
        this.targetState = this.currentState;
    }

}
