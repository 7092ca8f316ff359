/*
 * Immutable event record for loaded source data, whose fields map to JSON keys through Gson's
 * SerializedName. Three fields may be null: end, loaded and tileId. equals, hashCode and toString
 * all cover the same six fields, so two events with equal field values compare equal and hash
 * alike.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class SourceDataLoadedEventData {
    @SerializedName("begin")
    private final long begin;

    @SerializedName("end")
    private final Long end;

    @SerializedName("id")
    private final String id;

    @SerializedName("type")
    private final MapDataType type;

    @SerializedName("loaded")
    private final Boolean loaded;

    @SerializedName("tile-id")
    private final TileId tileId;

    public SourceDataLoadedEventData(long begin, Long end, String id, MapDataType type, Boolean loaded, TileId tileId) {
        this.begin = begin;
        this.end = end;
        this.id = id;
        this.type = type;
        this.loaded = loaded;
        this.tileId = tileId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SourceDataLoadedEventData)) {
            return false;
        }
        SourceDataLoadedEventData sourceDataLoadedEventData = (SourceDataLoadedEventData) obj;
        if (this.begin != sourceDataLoadedEventData.begin) {
            return false;
        }
        if (!Checks.areEqual(this.end, sourceDataLoadedEventData.end)) {
            return false;
        }
        // type is compared by reference, while the other object fields go through Checks.areEqual.
        return Checks.areEqual(this.id, sourceDataLoadedEventData.id) && this.type == sourceDataLoadedEventData.type && Checks.areEqual(this.loaded, sourceDataLoadedEventData.loaded) && Checks.areEqual(this.tileId, sourceDataLoadedEventData.tileId);
    }

    @Override
    public final int hashCode() {
        // Each field is folded in by adding its hash and multiplying by 31; for begin=1 and a null
        // end, this gives 31, then (31+0)*31 = 961.
        int beginHash = Long.hashCode(this.begin) * 31;
        Long end = this.end;
        int withEnd = (beginHash + (end == null ? 0 : end.hashCode())) * 31;
        int withId = Helpers.hashCombine(this.id, withEnd, 31);
        // type has no null check, so a null type throws here even though the constructor accepts
        // it.
        int withType = (this.type.hashCode() + withId) * 31;
        Boolean loaded = this.loaded;
        // A null loaded or tileId adds 0, matching equals, which treats two nulls as equal.
        int withLoaded = (withType + (loaded == null ? 0 : loaded.hashCode())) * 31;
        TileId tileId = this.tileId;
        return withLoaded + (tileId != null ? tileId.hashCode() : 0);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SourceDataLoadedEventData(begin=");
        sb.append(this.begin);
        sb.append(", end=");
        sb.append(this.end);
        sb.append(", id=");
        sb.append(this.id);
        sb.append(", type=");
        sb.append(this.type);
        sb.append(", loaded=");
        sb.append(this.loaded);
        // The printed label is "tileID", which differs from the JSON key "tile-id".
        sb.append(", tileID=");
        sb.append(this.tileId);
        sb.append(")");
        return sb.toString();
    }
}
