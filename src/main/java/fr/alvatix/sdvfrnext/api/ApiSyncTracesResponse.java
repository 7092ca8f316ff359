package fr.alvatix.sdvfrnext.api;

import fr.alvatix.sdvfrnext.models.Trace;

import java.util.List;

import unnamed.c70;

public final class ApiSyncTracesResponse {
    /**
     * When parsed with ApiBuilder's Gson, each element goes through TraceTypeAdapter.
     */
    private final List<Trace> traces = c70.c;

    public final List<Trace> getTraces() {
        return this.traces;
    }
}
