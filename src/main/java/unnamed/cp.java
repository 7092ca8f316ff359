package unnamed;

import java.util.List;

import kotlin.collections.ArraysKt;

/**
 * kotlin.collections asList under the short names their callers use.
 */
public final class cp {
    private cp() {
    }

    public static <T> List<T> I0(T[] items) {
        return ArraysKt.asList(items);
    }
}
