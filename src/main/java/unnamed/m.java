/*
 * Abstract coroutine base that is a job through hs0 and also a continuation; its context g is the
 * given context plus this object. resumeWith turns a result into a state through M, wrapping any
 * failure in a gq, and passes that state to o unless M returns the kk2.d_2 marker. Q sends a final
 * gq state to c0 with its throwable and flag and sends any other state to d0; both are empty hooks
 * for subclasses.
 */
package unnamed;

import kotlin.Unit;
import kotlin.ResultKt;

public abstract class m extends hs0 implements cu, lv {
    public final cv g;

    public m(cv context, boolean active) {
        super(active);
        I((yr0) context.get(fl0.i));
        g = context.plus(this);
    }

    @Override
    public final void H(ob exception) {
        zw.t(g, exception);
    }

    @Override
    public final void Q(Object state) {
        if (state instanceof gq) {
            gq completed = (gq) state;
            c0(completed.a, gq.b.get(completed) == 1);
            return;
        }
        d0(state);
    }

    @Override
    public final cv c() {
        return g;
    }

    public void c0(Throwable e, boolean handled) {}

    public void d0(Object value) {}

    public final void e0(ov start, m receiver, oh0 block) {
        int ordinal = start.ordinal();
        Unit unit = Unit.INSTANCE;
        // Ordinal 0 creates the continuation and starts it through py.J. Ordinal 1 returns without
        // running block. Ordinal 2 resumes the created continuation with Unit. Ordinal 3 runs
        // block at once in the caller's thread. Any other ordinal calls wq1.j.
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    if (ordinal != 3) {
                        wq1.j();
                        return;
                    }
                    Object result;
                    try {
                        cv context = this.g;
                        // The finally block restores the value returned by up0.t0, so the context
                        // swap is undone even when block throws.
                        Object previous = up0.t0(context, null);
                        try {
                            mv1.d(2, block);
                            result = block.invoke(receiver, this);
                        } finally {
                            up0.m0(context, previous);
                        }
                    } catch (Throwable e) {
                        // An n20 is unwrapped to its field c before it is reported as a failure.
                        resumeWith(ResultKt.createFailure(e instanceof n20 ? ((n20) e).c : e));
                        return;
                    }
                    if (result != mv.COROUTINE_SUSPENDED) {
                        resumeWith(result);
                        return;
                    }
                } else {
                    zw.v(((ef) block).create(receiver, this)).resumeWith(unit);
                }
            }
            return;
        }
        try {
            py.J(zw.v(((ef) block).create(receiver, this)), unit);
            return;
        } catch (Throwable e) {
            dh.G(this, e);
            throw null;
        }
    }

    @Override
    public final cv getContext() {
        return g;
    }

    @Override
    public final void resumeWith(Object result) {
        Throwable failure = zq1.a(result);
        Object state = M(failure != null ? new gq(failure, false) : result);
        if (state == kk2.d_2) {
            return;
        }
        o(state);
    }

    @Override
    public final String t() {
        return getClass().getSimpleName().concat(" was cancelled");
    }
}
