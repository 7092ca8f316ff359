/*
 * Describes one vector data layer by its database key, id, geometry type and list of field names,
 * and builds the two parallel choice lists a setting can offer for it. getEntries and getValues
 * each start from their own string-array resource and append the same fields, so labels and values
 * line up by position. Both read resources through App.instance, which must be non-null when they
 * are called. The static strings are shared geometry type names and key suffixes.
 */
package fr.alvatix.sdvfrnext.models;

import android.content.Context;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ByteArrays;
import kotlin.jvm.internal.DefaultConstructorMarker;
import unnamed.Util;

public final class VectorDataLayer {
    public static final Companion Companion = new Companion(null);
    public static final String LAYER_POLYGON_SUFFIX_FILL = "_fill";
    public static final String LAYER_POLYGON_SUFFIX_STROKE = "_stroke";
    public static final String LAYER_SUFFIX_TEXT = "_text";
    public static final String PREF_SUFFIX_FILLCOLOR = "_fillcolor";
    public static final String PREF_SUFFIX_LABEL = "_label";
    public static final String PREF_SUFFIX_LABEL_MIN_ZOOM = "_labelminzoom";
    public static final String PREF_SUFFIX_LABEL_SIZE = "_labelsize";
    public static final String PREF_SUFFIX_ORDER = "_order";
    public static final String PREF_SUFFIX_RADIUS = "_radius";
    public static final String PREF_SUFFIX_STROKE = "_stroke";
    public static final String PREF_SUFFIX_STROKECOLOR = "_strokecolor";
    public static final String PREF_SUFFIX_VISIBILITY = "_visibility";
    public static final String TYPE_LINESTRING = "LineString";
    public static final String TYPE_POINT = "Point";
    public static final String TYPE_POLYGON = "Polygon";
    private String databaseKey;
    /**
     * The constructor stores the caller's list itself, and getFields returns that same list, so
     * changes made through any of these references show up in later getEntries and getValues
     * results.
     */
    private final List<String> fields;
    private String id;
    /**
     * type is fixed at construction, whereas id can be replaced through setId, and that change
     * also changes what getFullId returns.
     */
    private final String type;

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        private Companion() {
        }
    }

    public VectorDataLayer(String databaseKey, String id, String type, List<String> fields) {
        databaseKey.getClass();
        id.getClass();
        type.getClass();
        fields.getClass();
        this.databaseKey = databaseKey;
        this.id = id;
        this.type = type;
        this.fields = fields;
    }

    /**
     * Returns the defaults resource followed by the fields: two defaults plus fields ["name",
     * "code"] give four entries. Position i matches position i of getValues only when the two
     * resource arrays have the same length.
     */
    public final CharSequence[] getEntries() {
        Context context = App.instance;
        context.getClass();
        String[] stringArray = context.getResources().getStringArray(R.array.defaults);
        stringArray.getClass();
        ArrayList list = ByteArrays.toArrayList(stringArray);
        list.addAll(this.fields);
        return (CharSequence[]) list.toArray(new CharSequence[0]);
    }

    public final List<String> getFields() {
        return this.fields;
    }

    /**
     * Built from databaseKey and id with "_" between them on every call, so it reflects any
     * earlier setId.
     */
    public final String getFullId() {
        return Util.concatThree(this.databaseKey, "_", this.id);
    }

    public final String getId() {
        return this.id;
    }

    public final String getType() {
        return this.type;
    }

    /**
     * Uses the same order as getEntries, so each field name serves as both the shown label and the
     * stored value at the same index.
     */
    public final CharSequence[] getValues() {
        Context context = App.instance;
        context.getClass();
        String[] stringArray = context.getResources().getStringArray(R.array.defaultsValues);
        stringArray.getClass();
        ArrayList list = ByteArrays.toArrayList(stringArray);
        list.addAll(this.fields);
        return (CharSequence[]) list.toArray(new CharSequence[0]);
    }

    public final void setId(String id) {
        id.getClass();
        this.id = id;
    }
}
