/*
 * Forwards a SyncPayload with the fixed item to the SyncController, calling handleStart for mode 0
 * and handleEnd for any other mode, and returns NoResult.INSTANCE.
 */
package unnamed;

public final class DelegatingAction implements ActionFunction2 {
    public final int mode;
    public final SyncController owner;
    public final SyncTarget item;

    public DelegatingAction(SyncController owner, SyncTarget item, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.item = item;
    }

    @Override
    public final Object invoke(Object value) {
        if (this.mode == 0) {
            owner.handleStart(item, (SyncPayload) value);
            return NoResult.INSTANCE;
        } else {
            owner.handleEnd(item, (SyncPayload) value);
            return NoResult.INSTANCE;
        }
    }
}
