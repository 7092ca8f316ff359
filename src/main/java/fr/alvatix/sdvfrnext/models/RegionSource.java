/*
 * Holds a mutable list of source strings for one data category; it starts empty and the setter
 * replaces the list reference.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.ArrayList;
import java.util.List;

public final class RegionSource {
    private List<String> sources = new ArrayList<>();

    public final List<String> getSources() {
        return sources;
    }

    public final void setSources(List<String> sources) {
        this.sources = sources;
    }
}
