/*
 * Resumption object for WaypointSyncer.sync. invokeSuspend stores the value it is resumed with in
 * result and sets the top bit of label. It then calls sync again with the owner, null, 0 and
 * itself, and returns whatever sync returns.
 */
package unnamed;

public final class SuspendCallContinuation extends ContinuationBase {
    public final WaypointSyncer owner;
    public Object result;
    public int label;
    public int count;
    public int index;
    public String name;
    public int offset;
    public String[] names;
    public ContinuationHelper continuationHelper;

    public SuspendCallContinuation(WaypointSyncer owner, ContinuationBase completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return WaypointSyncer.sync(this.owner, null, 0, this);
    }
}
