/*
 * Wraps a Throwable so it can be serialized and compared. Two Failures are equal when
 * Checks.areEqual finds their causes equal, and the hash comes from the cause.
 */
package unnamed;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable cause;

    public Failure(Throwable th) {
        // A null cause throws NullPointerException here, so cause is never null.
        th.getClass();
        this.cause = th;
    }

    @Override
    public final boolean equals(Object Obj) {
        return (Obj instanceof Failure) && Checks.areEqual(this.cause, ((Failure) Obj).cause);
    }

    @Override
    public final int hashCode() {
        return this.cause.hashCode();
    }

    @Override
    public final String toString() {
        return "Failure(" + this.cause + ')';
    }
}
