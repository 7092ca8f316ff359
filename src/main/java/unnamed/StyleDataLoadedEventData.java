/*
 * Carries one style data loaded event: a begin time, an optional end time and a style component
 * type. Gson maps these fields to the names begin, end and type, and equality covers all three.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public final class StyleDataLoadedEventData {
    @SerializedName("begin")
    private final long beginTime;
    @SerializedName("end")
    private final Long endTime;
    @SerializedName("type")
    private final StyleComponent type;

    public StyleDataLoadedEventData(long j, Long l, StyleComponent styleComponent) {
        this.beginTime = j;
        this.endTime = l;
        this.type = styleComponent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StyleDataLoadedEventData)) {
            return false;
        }
        StyleDataLoadedEventData styleDataLoadedEventData = (StyleDataLoadedEventData) obj;
        // Begin is compared as a long, end through a null-aware equality so that two null ends
        // match, and type by reference.
        if (this.beginTime != styleDataLoadedEventData.beginTime || !ErrorUtils.areEqual(this.endTime, styleDataLoadedEventData.endTime) || this.type != styleDataLoadedEventData.type) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier combination, where a null end adds 0; begin 1 with no end
        // gives (1 × 31 + 0) × 31 = 961, plus the type's hash.
        int hashCode = Long.hashCode(this.beginTime) * 31;
        Long l = this.endTime;
        return this.type.hashCode() + ((hashCode + (l == null ? 0 : l.hashCode())) * 31);
    }

    @Override
    public final String toString() {
        return "StyleDataLoadedEventData(begin=" + this.beginTime + ", end=" + this.endTime + ", type=" + this.type + ")";
    }
}
