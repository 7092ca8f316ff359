/*
 * Read-only notification model whose four string fields map to sdvfr_-prefixed JSON keys through
 * Gson's SerializedName. The fields are final and have no setters, so their values can only come
 * from deserialization; the constructor gives each one an empty string until then. String
 * constants name the values a notification may carry.
 */
package fr.alvatix.sdvfrnext.models;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SdsNotification {
    @SerializedName("sdvfr_code")
    private final String code;

    @SerializedName("sdvfr_filename")
    private final String filename;

    @SerializedName("sdvfr_type")
    private final String type;

    @SerializedName("sdvfr_url")
    private final String url;
    /**
     * The companion has no members besides its constructors; the single shared instance is reached
     * through this field.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Nothing in this class compares against these constants; they are shared names for callers.
     */
    public static final String SDS_SYNC_TRACES = "synchronization_traces";
    public static final String SDS_SYNC_USER_WAYPOINTS = "synchronization_user_waypoints";
    public static final String SDS_SYNC_AIRCRAFTS_NAVS = "synchronization_aircrafts_navs";
    public static final String SDS_MBTILES_TYPE_MAPS = "maps";
    public static final String SDS_MBTILES_TYPE_OVERLAYS = "overlays";
    public static final String SDS_MBTILES_INSTALL = "mbtile_generator_install";
    public static final String SDS_MBTILES_REMOVE = "mbtile_generator_remove";
    public static final String SDS_FLIGHT_RECORD_READY = "flight_record_ready_download";

    // Assigned here rather than inline so Gson can overwrite them when deserializing
    public SdsNotification() {
        this.filename = "";
        this.url = "";
        this.code = "";
        this.type = "";
    }

    public final String getCode() {
        return this.code;
    }

    public final String getFilename() {
        return this.filename;
    }

    public final String getType() {
        return this.type;
    }

    public final String getUrl() {
        return this.url;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
