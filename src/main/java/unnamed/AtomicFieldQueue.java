/*
 * Performs the low-level field writes and compare-and-set operations on waiter nodes and future
 * objects through five AtomicReferenceFieldUpdater instances supplied by the caller. The two
 * setters write node fields with lazySet. The three CAS methods share one loop: try compareAndSet,
 * return true on success, return false once the field no longer holds the expected reference, and
 * otherwise try again. Each updater must target the field type its method passes in, or the
 * updater rejects the object at run time.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class AtomicFieldQueue extends DatabaseChanges {
    public final AtomicReferenceFieldUpdater threadUpdater;
    public final AtomicReferenceFieldUpdater prevUpdater;
    public final AtomicReferenceFieldUpdater nodeUpdater;
    public final AtomicReferenceFieldUpdater stateUpdater;
    public final AtomicReferenceFieldUpdater resultUpdater;

    public AtomicFieldQueue(AtomicReferenceFieldUpdater threadUpdater,
            AtomicReferenceFieldUpdater prevUpdater, AtomicReferenceFieldUpdater nodeUpdater,
            AtomicReferenceFieldUpdater stateUpdater, AtomicReferenceFieldUpdater resultUpdater) {
        super(5);
        this.threadUpdater = threadUpdater;
        this.prevUpdater = prevUpdater;
        this.nodeUpdater = nodeUpdater;
        this.stateUpdater = stateUpdater;
        this.resultUpdater = resultUpdater;
    }

    @Override
    public final void setNext(WaiterNode target, WaiterNode value) {
        // lazySet is an ordered write with no immediate visibility guarantee, so other threads may
        // see the new link slightly later.
        this.prevUpdater.lazySet(target, value);
    }

    @Override
    public final void setThread(WaiterNode target, Thread value) {
        this.threadUpdater.lazySet(target, value);
    }

    @Override
    public final boolean casState(FutureBase target, StateNode expect, StateNode update) {
        // The comparison is by reference, so an equal but distinct object counts as a mismatch and
        // ends the loop with false.
        while (true) {
            if (this.stateUpdater.compareAndSet(target, expect, update)) {
                return true;
            }
            if (this.stateUpdater.get(target) != expect) {
                return false;
            }
        }
    }

    @Override
    public final boolean casResult(FutureBase target, Object expect, Object update) {
        while (true) {
            if (this.resultUpdater.compareAndSet(target, expect, update)) {
                return true;
            }
            if (this.resultUpdater.get(target) != expect) {
                return false;
            }
        }
    }

    @Override
    public final boolean casNext(FutureBase target, WaiterNode expect, WaiterNode update) {
        while (true) {
            if (this.nodeUpdater.compareAndSet(target, expect, update)) {
                return true;
            }
            if (this.nodeUpdater.get(target) != expect) {
                return false;
            }
        }
    }
}
