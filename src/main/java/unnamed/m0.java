/*
 * Pool of slots guarded by this object's monitor: e takes a slot, h releases one, and d_2 counts
 * the slots in use. The slot array and each slot are created lazily through the abstract g and f.
 * A slot counts as taken once its a(this) returns true. The optional s12 made by i starts at the
 * current count and gets x(1) or x(-1) on each take or release, called after the lock is dropped.
 */
package unnamed;

import java.util.Arrays;

import kotlin.Unit;

public abstract class m0 {
    public n0[] c;
    public int d_2;
    public int e;
    public s12 f;

    public final n0 e() {
        n0 slot;
        s12 flow;
        synchronized (this) {
            n0[] slots = this.c;
            if (slots == null) {
                slots = g();
                this.c = slots;
            } else if (d_2 >= slots.length) {
                Object[] copy = Arrays.copyOf(slots, slots.length * 2);
                this.c = (n0[]) copy;
                slots = (n0[]) copy;
            }
            // The scan starts at e, the index after the last slot taken, and wraps round to 0.
            int index = this.e;
            do {
                slot = slots[index];
                if (slot == null) {
                    slot = f();
                    slots[index] = slot;
                }
                index++;
                if (index >= slots.length) {
                    index = 0;
                }
            } while (!slot.a(this));
            this.e = index;
            d_2++;
            flow = this.f;
        }
        if (flow != null) {
            flow.x(1);
        }
        return slot;
    }

    public final void h(n0 slot) {
        s12 flow;
        int i;
        cu[] continuations;
        synchronized (this) {
            int remaining = --d_2;
            flow = this.f;
            i = 0;
            if (remaining == 0) {
                e = 0;
            }
            // The continuations returned by b are resumed with Unit only after the lock is
            // released. Null entries are skipped.
            continuations = slot.b(this);
        }
        int length = continuations.length;
        for (; i < length; i++) {
            cu continuation = continuations[i];
            if (continuation != null) {
                continuation.resumeWith(Unit.INSTANCE);
            }
        }
        if (flow != null) {
            flow.x(-1);
        }
    }

    public final s12 i() {
        s12 flow;
        synchronized (this) {
            flow = this.f;
            if (flow == null) {
                int count = this.d_2;
                mh overflow = mh.DROP_OLDEST;
                flow = new s12(1, Integer.MAX_VALUE, overflow);
                flow.r(count);
                this.f = flow;
            }
        }
        return flow;
    }

    public abstract n0 f();

    public abstract n0[] g();
}
