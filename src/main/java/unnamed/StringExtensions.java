package unnamed;

import kotlin.text.StringsKt;

/**
 * kotlin.text replace and startsWith under the names their callers use.
 */
public final class StringExtensions {
    private StringExtensions() {
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }
}
