/*
 * Result of the sync call: aircraft and navigation lists, each starting empty and replaced by Gson
 * when the JSON holds the matching key.
 */
package fr.alvatix.sdvfrnext.api;

import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.Navigation;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ApiSyncResponse {
    private final List<Aircraft> aircrafts = CollectionsKt.emptyList();
    private final List<Navigation> navigations = (List<Navigation>) (List) aircrafts;

    public final List<Aircraft> getAircrafts() {
        return this.aircrafts;
    }

    public final List<Navigation> getNavigations() {
        return this.navigations;
    }
}
