/*
 * Region list read from the JSON key hydra:member through SerializedName; it stays empty when that
 * key is absent.
 */
package fr.alvatix.sdvfrnext.api;

import com.google.gson.annotations.SerializedName;

import fr.alvatix.sdvfrnext.models.Region;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ApiRegionsResponse {
    @SerializedName("hydra:member")
    private final List<Region> regions = CollectionsKt.emptyList();

    public final List<Region> getRegions() {
        return this.regions;
    }
}
