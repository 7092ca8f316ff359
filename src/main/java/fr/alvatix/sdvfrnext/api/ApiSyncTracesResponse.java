/*
 * Traces returned by the trace sync call, or an empty list when the JSON has no traces key.
 */
package fr.alvatix.sdvfrnext.api;

import fr.alvatix.sdvfrnext.models.Trace;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ApiSyncTracesResponse {
    private final List<Trace> traces = CollectionsKt.emptyList();

    public final List<Trace> getTraces() {
        return this.traces;
    }
}
