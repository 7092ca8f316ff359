package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The shared empty list.
 */
public final class EmptyCollections {
    public static final List EMPTY_LIST = Collections.emptyList();
}
