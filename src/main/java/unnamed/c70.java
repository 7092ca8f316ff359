package unnamed;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Kotlin's empty list (emptyList()) under the name its callers use.
 */
public final class c70 {
    public static final List c = CollectionsKt.emptyList();

    private c70() {
    }
}
