/*
 * Map of string keys to values whose equality and hashing compare Object[] values by content
 * instead of by identity. Both constructors copy the given map into a fresh HashMap, so later
 * changes to the source map do not reach the holder. EMPTY is built from an empty map and passed
 * to FileDownloader.seal during class initialisation. equals and hashCode agree: both walk every
 * entry and handle an Object[] value with deep comparison or deep hashing, and any other value
 * with its own equals or hashCode.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class DataHolder {
    public static final DataHolder EMPTY;
    public final HashMap values;

    public DataHolder(DataHolder other) {
        super();
        this.values = new HashMap(other.values);
    }

    /**
     * True only when the key maps to a non-null String; absent keys, null values and values of
     * other types give false.
     */
    public final boolean hasString(String key) {
        boolean result;
        check: {
            Object value = this.values.get(key);
            if (value != null) {
                Class type = value.getClass();
                if (String.class.isAssignableFrom(type)) {
                    result = true;
                    break check;
                }
            }

            result = false;
        }

        return result;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (o != null && DataHolder.class.equals(o.getClass())) {
            DataHolder thisData = (DataHolder)o;
            HashMap oValues = thisData.values;
            Set keys = this.values.keySet();
            // Differing key sets end the comparison at once; a key mapped to null still counts as
            // present in its set.
            if (!Coroutines.areEqual(keys, oValues.keySet())) {
                return false;
            } else {
                Iterator iterator = keys.iterator();

                while(true) {
                    boolean same;
                    do {
                        if (!iterator.hasNext()) {
                            return true;
                        }

                        String key = (String)iterator.next();
                        Object thisObj = this.values.get(key);
                        Object othObj = oValues.get(key);
                        // Null on either side matches only when both are null; two Object[] values
                        // go to ByteArrays.deepEquals, because equals on arrays would compare
                        // identity.
                        if (thisObj != null && othObj != null) {
                            if (thisObj instanceof Object[] && othObj instanceof Object[]) {
                                same = ByteArrays.deepEquals((Object[])thisObj, (Object[])othObj);
                                continue;
                            }

                            same = thisObj.equals(othObj);
                        } else {
                            same = thisObj == othObj;
                        }
                    } while(same);

                    return false;
                }
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        int sum = 0;

        for (Object element : this.values.entrySet()) {
            Map.Entry it = (Map.Entry)element;
            Object value = it.getValue();
            int entryHash;
            // An array entry is hashed like Map.Entry does (key hash XOR value hash), but with the
            // deep array hash, so equal contents give equal hashes.
            if (value instanceof Object[]) {
                entryHash = Objects.hashCode(it.getKey()) ^ Arrays.deepHashCode((Object[])value);
            } else {
                entryHash = it.hashCode();
            }

            sum += entryHash;
        }

        // The sum does not depend on iteration order, so equal holders hash alike; e.g. one entry
        // hashing to 5 gives 155.
        return sum * 31;
    }

    @Override
    public final String toString() {
        // Entries appear in HashMap iteration order, each rendered by EntryFormatter, wrapped as
        // "Data {" … "}".
        return TextBuilders.appendAndBuild(new StringBuilder("Data {"),
                CollectionsExt.joinToString(this.values.entrySet(), null, null, null, new EntryFormatter(1), 31), "}");
    }

    static {
        LinkedHashMap sourceValues = new LinkedHashMap();
        DataHolder empty = new DataHolder(sourceValues);
        FileDownloader.seal(empty);
        EMPTY = empty;
    }

    public DataHolder(LinkedHashMap sourceValues) {
        this.values = new HashMap(sourceValues);
    }

}
