/*
 * Stores one user-created map waypoint: name, description, type, coordinates, and a shape and
 * color kept as the lowercase value strings of the nested enums. The nested enums turn list
 * indexes and stored strings back into constants. The companion maps a color string to a hex code
 * and copies waypoints. from and same work on the same seven display fields, so they act as
 * matching copy and compare steps. toJsonObject turns the waypoint into a Gson tree and adds a
 * resolved color hex and a label picked by a display mode.
 */
package fr.alvatix.sdvfrnext.models;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;
import java.util.UUID;

import kotlin.collections.CollectionsKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UserWaypoint {
    public static final Companion Companion = new Companion(null);
    /**
     * Stays null until setId is called, and it is the only string field whose setter accepts null;
     * localId, by contrast, is filled in by the constructor.
     */
    private String id;
    private String localId = "";
    private boolean softDeleted;
    /**
     * Neither from copies version or softDeleted, nor does same compare them; they only move
     * through their getters and setters and the Gson output.
     */
    private int version;
    private String name = "";
    private String description = "";
    private String type = "";
    private double lat;
    private double lon;
    /**
     * Holds a value string rather than an enum constant, so any string passed to setShape or
     * setColor is kept as given; getColorHex maps a color it doesn't recognise to the purple hex.
     */
    private String shape = Shape.TRIANGLE.getValue();
    private String color = Color.PURPLE.getValue();

    public enum Color {
        PURPLE("purple"),
        BLUE("blue"),
        BLACK("black"),
        RED("red"),
        YELLOW("yellow"),
        GREEN("green"),
        ORANGE("orange");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static final Companion Companion = new Companion(null);
        private final String value;

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            private Companion() {
            }

            /**
             * An index that is negative or not below the number of constants falls back to the
             * first entry: getByIndex(2) gives BLACK, while getByIndex(7) or getByIndex(-1) gives
             * PURPLE.
             */
            public final Color getByIndex(int index) {
                Color color = (Color) CollectionsKt.getOrNull(getEntries(), index);
                return color == null ? (Color) CollectionsKt.first(getEntries()) : color;
            }

            /**
             * Compares against the stored value strings with exact, case-sensitive equality, so
             * "red" is found but "Red" is not; a null argument throws NullPointerException at the
             * first statement.
             */
            public final boolean contains(String value) {
                value.getClass();
                EnumEntries entries = getEntries();
                if (entries != null && entries.isEmpty()) {
                    return false;
                }
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    if (Intrinsics.areEqual(((Color) it.next()).getValue(), value)) {
                        return true;
                    }
                }
                return false;
            }
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        private Color(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    public enum Shape {
        TRIANGLE("triangle"),
        SQUARE("square"),
        CIRCLE("circle"),
        STAR("star"),
        DIAMOND("diamond");

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static final Companion Companion = new Companion(null);
        private final String value;

        public static final class Companion {
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            private Companion() {
            }

            /**
             * Same fallback as Color.getByIndex: getByIndex(4) gives DIAMOND, and getByIndex(5)
             * gives TRIANGLE.
             */
            public final Shape getByIndex(int index) {
                Shape shape = (Shape) CollectionsKt.getOrNull(getEntries(), index);
                return shape == null ? (Shape) CollectionsKt.first(getEntries()) : shape;
            }

            /**
             * Same exact, case-sensitive match on value strings as Color.contains: "star" returns
             * true and "Star" returns false.
             */
            public final boolean contains(String value) {
                value.getClass();
                EnumEntries entries = getEntries();
                if (entries != null && entries.isEmpty()) {
                    return false;
                }
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    if (Intrinsics.areEqual(((Shape) it.next()).getValue(), value)) {
                        return true;
                    }
                }
                return false;
            }
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        private Shape(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }
    }

    /**
     * Each instance gets a new random UUID string as its localId, so a waypoint made through
     * Companion.copy does not inherit the source's localId.
     */
    public UserWaypoint() {
        String uuid = UUID.randomUUID().toString();
        uuid.getClass();
        this.localId = uuid;
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }

        /**
         * Tests the value strings in enum order and returns that color's hex. A string that
         * matches none, such as "pink" or "", returns the same "#800080" as purple.
         */
        public final String getColorHex(String color) {
            color.getClass();
            return color.equals(Color.PURPLE.getValue()) ? "#800080" : color.equals(Color.BLUE.getValue()) ? "#3A3AC5" : color.equals(Color.BLACK.getValue()) ? "#000000" : color.equals(Color.RED.getValue()) ? "#B92E2E" : color.equals(Color.YELLOW.getValue()) ? "#DEBD00" : color.equals(Color.GREEN.getValue()) ? "#008000" : color.equals(Color.ORANGE.getValue()) ? "#E49400" : "#800080";
        }

        /**
         * The result comes from the constructor and then from, so it has a new localId, a null id,
         * version 0 and softDeleted false, and only the seven display fields match the source.
         */
        public final UserWaypoint copy(UserWaypoint userWaypoint) {
            userWaypoint.getClass();
            UserWaypoint copy = new UserWaypoint();
            copy.from(userWaypoint);
            return copy;
        }
    }

    /**
     * Overwrites name, description, type, lat, lon, shape and color, and leaves id, localId,
     * version and softDeleted as they were, so existing content can be replaced without changing
     * the target's identifiers, version or deletion flag.
     */
    public final void from(UserWaypoint userWaypoint) {
        userWaypoint.getClass();
        this.name = userWaypoint.name;
        this.description = userWaypoint.description;
        this.type = userWaypoint.type;
        this.lat = userWaypoint.lat;
        this.lon = userWaypoint.lon;
        this.shape = userWaypoint.shape;
        this.color = userWaypoint.color;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getId() {
        return this.id;
    }

    public final double getLat() {
        return this.lat;
    }

    public final String getLocalId() {
        return this.localId;
    }

    public final double getLon() {
        return this.lon;
    }

    public final String getName() {
        return this.name;
    }

    public final String getShape() {
        return this.shape;
    }

    public final boolean getSoftDeleted() {
        return this.softDeleted;
    }

    public final String getType() {
        return this.type;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setColor(String color) {
        color.getClass();
        this.color = color;
    }

    public final void setDescription(String description) {
        description.getClass();
        this.description = description;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void setLat(double lat) {
        this.lat = lat;
    }

    public final void setLocalId(String localId) {
        localId.getClass();
        this.localId = localId;
    }

    public final void setLon(double lon) {
        this.lon = lon;
    }

    public final void setName(String name) {
        name.getClass();
        this.name = name;
    }

    public final void setShape(String shape) {
        shape.getClass();
        this.shape = shape;
    }

    public final void setSoftDeleted(boolean softDeleted) {
        this.softDeleted = softDeleted;
    }

    public final void setType(String type) {
        type.getClass();
        this.type = type;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    /**
     * Compares exactly the fields that from copies and ignores id, localId, version and
     * softDeleted, so two waypoints with different identifiers still count as the same when their
     * content matches.
     */
    public final boolean same(UserWaypoint userWaypoint) {
        userWaypoint.getClass();
        if (!Intrinsics.areEqual(this.name, userWaypoint.name) || !Intrinsics.areEqual(this.description, userWaypoint.description) || !Intrinsics.areEqual(this.type, userWaypoint.type) || this.lat != userWaypoint.lat || this.lon != userWaypoint.lon || !Intrinsics.areEqual(this.shape, userWaypoint.shape) || !Intrinsics.areEqual(this.color, userWaypoint.color)) {
            return false;
        }
        return true;
    }

    public final JsonObject toJsonObject(String labelMode) {
        labelMode.getClass();
        // Gson serializes every non-transient field, so besides the display fields the tree
        // carries localId, softDeleted and version, and id too once it is set, because Gson omits
        // null fields by default.
        JsonElement jsonTree = new Gson().toJsonTree(this);
        jsonTree.getClass();
        JsonObject jsonObject = (JsonObject) jsonTree;
        jsonObject.addProperty("colorHex", Companion.getColorHex(this.color));
        String label = "";
        // Switches on the hash and then checks with equals, so only the exact mode strings pick a
        // label. "noText" and any unknown mode leave the label empty.
        switch (labelMode.hashCode()) {
            case -1040646514:
                labelMode.equals("noText");
                break;
            case -189051044:
                if (!labelMode.equals("typeFirstLetter")) {
                    break;
                } else {
                    // Takes the first character of type, so an empty type gives an empty label.
                    label = StringsKt.take(this.type, 1);
                    break;
                }
            case 3373707:
                if (!labelMode.equals("name")) {
                    break;
                } else {
                    label = this.name;
                    break;
                }
            case 1768679237:
                if (!labelMode.equals("limitedName")) {
                    break;
                } else {
                    String waypointName = this.name;
                    waypointName.getClass();
                    // A name longer than 8 characters is cut to 8 and gets "..." added:
                    // "Montpellier" (11 characters) becomes "Montpell...", while "Toulouse"
                    // (exactly 8) is kept whole.
                    if (waypointName.length() > 8) {
                        label = StringsKt.take(waypointName, 8).concat("...");
                        break;
                    } else {
                        label = waypointName;
                        break;
                    }
                }
        }
        // A name equal to "NIL" empties the label whatever the mode, including "name".
        if (Intrinsics.areEqual(this.name, "NIL")) {
            label = "";
        }
        jsonObject.addProperty("label", label);
        return jsonObject;
    }
}
