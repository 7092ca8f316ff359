/*
 * Immutable record of one map loading error, each field bound by a Gson @SerializedName to a JSON
 * key such as source-id or tile-id. Only begin is a primitive; end, type, message, sourceId and
 * tileId are references. equals, hashCode and toString all cover the same six fields in the same
 * order.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class MapLoadingErrorEventData
{
    @SerializedName("begin")
    private final long begin;

    @SerializedName("end")
    private final Long end;

    @SerializedName("type")
    private final StyleResourceType type;

    @SerializedName("message")
    private final String message;

    @SerializedName("source-id")
    private final String sourceId;

    @SerializedName("tile-id")
    private final TileId tileId;

    public MapLoadingErrorEventData
            (
                    long begin,
                    Long end,
                    StyleResourceType type,
                    String message,
                    String sourceId,
                    TileId tileId
            )
    {
        this.begin = begin;
        this.end = end;
        this.type = type;
        this.message = message;
        this.sourceId = sourceId;
        this.tileId = tileId;
    }

    @Override
    public final boolean equals(Object other)
    {
        if (this == other)
        {
            return true;
        }
        else if (!(other instanceof MapLoadingErrorEventData))
        {
            return false;
        }
        else
        {
            MapLoadingErrorEventData data = (MapLoadingErrorEventData)other;
            // begin compares by value, type by reference, and end, message, sourceId and tileId
            // through Intrinsics.areEqual, where null equals null and boxed Longs compare by
            // value.
            if (this.begin != data.begin)
            {
                return false;
            }
            else if (!Intrinsics.areEqual(this.end, data.end))
            {
                return false;
            }
            else if (this.type != data.type)
            {
                return false;
            }
            else if (!Intrinsics.areEqual(this.message, data.message))
            {
                return false;
            }
            else if (!Intrinsics.areEqual(this.sourceId, data.sourceId))
            {
                return false;
            }
            else
            {
                return !Intrinsics.areEqual(this.tileId, data.tileId) ? false : true;
            }
        }
    }

    @Override
    public final int hashCode()
    {
        // Combines the fields in declaration order with multiplier 31, a null end, sourceId or
        // tileId counting as 0; type is dereferenced directly, so hashCode needs a non-null type.
        // Example: begin 1 with a null end gives (1*31 + 0)*31 = 961 before type is added.
        int result = Long.hashCode(this.begin);
        Long end = this.end;
        int hash = (result * 31 + (end == null ? 0 : end.hashCode())) * 31;
        int withMessage = FormatHelper.hashWith(this.message, (hash + this.type.hashCode()) * 31, 31);
        String sourceId = this.sourceId;
        result = (withMessage + (sourceId == null ? 0 : sourceId.hashCode())) * 31;
        TileId tileId = this.tileId;
        return result + (tileId == null ? 0 : tileId.hashCode());
    }

    @Override
    public final String toString()
    {
        return "MapLoadingErrorEventData(begin=" + this.begin + ", end=" + this.end + ", type=" + this.type + ", message=" + this.message + ", sourceId=" + this.sourceId + ", tileId=" + this.tileId + ")";
    }
}
