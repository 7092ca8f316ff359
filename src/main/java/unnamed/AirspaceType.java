package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.RandomAccess;

/**
 * The one shared empty, read-only list that lists start as until their data is loaded (Kotlin's
 * emptyList()). Every name below is the same instance; adding to it throws, so holders assign a
 * new list instead.
 */
public final class AirspaceType extends AbstractList implements RandomAccess, Serializable {
    public static final AirspaceType INSTANCE = new AirspaceType();
    public static final AirspaceType EMPTY = INSTANCE;
    public static final AirspaceType EMPTY_LIST = INSTANCE;
    public static final AirspaceType DEFAULT = INSTANCE;
    /** No airport type filter: queryAirports adds a type condition only for a non-empty list. */
    public static final AirspaceType DEFAULT_TYPES = INSTANCE;

    private AirspaceType() {
    }

    @Override
    public Object get(int index) {
        throw new IndexOutOfBoundsException("Empty list doesn't contain element at index " + index + ".");
    }

    @Override
    public int size() {
        return 0;
    }

    private Object readResolve() {
        return INSTANCE;
    }
}
