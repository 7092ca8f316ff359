/*
 * Pairs a Trace with its list of TracePoint entries. getTrace throws
 * UninitializedPropertyAccessException until trace is set. tracePoints starts as Kotlin's shared
 * read-only empty list, so adding to it fails; give it points by passing a new list to
 * setTracePoints.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TraceWithTracePoints {

    public Trace trace;

    private List<TracePoint> tracePoints = CollectionsKt.emptyList();

    public final Trace getTrace() {
        Trace trace = this.trace;
        if (trace == null) {
            Intrinsics.throwUninitializedPropertyAccessException("trace");
            throw null;
        }
        return trace;
    }

    public final void setTrace(Trace setTrace) {
        this.trace = setTrace;
    }

    public final List<TracePoint> getTracePoints() {
        return this.tracePoints;
    }

    public final void setTracePoints(List<TracePoint> setTracePoints) {
        this.tracePoints = setTracePoints;
    }
}
