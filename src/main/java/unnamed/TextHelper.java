package unnamed;

import kotlin.text.StringsKt;

/**
 * kotlin.text startsWith and trim under the names their callers use.
 */
public final class TextHelper {
    private TextHelper() {
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }
}
