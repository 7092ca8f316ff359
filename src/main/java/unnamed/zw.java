package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/**
 * kotlin.enums enumEntries under the short name its callers use.
 */
public final class zw {
    private zw() {
    }

    public static <E extends Enum<E>> EnumEntries<E> p(E[] values) {
        return EnumEntriesKt.enumEntries(values);
    }
}
