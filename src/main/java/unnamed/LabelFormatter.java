/*
 * Builds a text description from labelled name/value entries. The constructor's set is formatted
 * into a string once. describe adds the holder's current label set to that string each time it is
 * called.
 */
package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class LabelFormatter {
    public final String entries;
    public final ConstraintWidgetState holder;

    public LabelFormatter(Set set, ConstraintWidgetState constraintWidgetState) {
        // The string is computed here, so later changes to the passed set do not change entries.
        this.entries = formatEntries(set);
        this.holder = constraintWidgetState;
    }

    /**
     * Joins entries as name/value pairs separated by single spaces, in the set's iteration order.
     * For example {(a,1),(b,2)} gives "a/1 b/2", and an empty set gives "".
     */
    public static String formatEntries(Set set) {
        StringBuilder sb = new StringBuilder();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            LabelEntry labelEntry = (LabelEntry) it.next();
            sb.append(labelEntry.name);
            sb.append('/');
            sb.append(labelEntry.value);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public final String describe() {
        ConstraintWidgetState constraintWidgetState = this.holder;
        Set labels;
        // The holder's label set is wrapped while holding that set's own monitor.
        synchronized ((HashSet) constraintWidgetState.labels) {
            labels = Collections.unmodifiableSet((HashSet) constraintWidgetState.labels);
        }
        // With no labels the stored string is returned alone, so no trailing space is added.
        if (labels.isEmpty()) {
            return this.entries;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(this.entries);
        sb.append(' ');
        Set unmodifiableSet;
        synchronized ((HashSet) constraintWidgetState.labels) {
            unmodifiableSet = Collections.unmodifiableSet((HashSet) constraintWidgetState.labels);
        }
        sb.append(formatEntries(unmodifiableSet));
        return sb.toString();
    }
}
