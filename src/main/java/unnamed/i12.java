package unnamed;

import kotlin.text.StringsKt;

/**
 * kotlin.text startsWith and replace under the short names their callers use.
 */
public final class i12 {
    private i12() {
    }

    public static boolean p0(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static String n0(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }
}
