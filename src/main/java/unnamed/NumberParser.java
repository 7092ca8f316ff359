package unnamed;

import kotlin.text.StringsKt;

/**
 * kotlin.text number parsing under the names their callers use.
 */
public final class NumberParser {
    private NumberParser() {
    }

    public static Double parseDouble(String text) {
        return StringsKt.toDoubleOrNull(text);
    }

    public static Double parseDoubleOrNull(String text) {
        return StringsKt.toDoubleOrNull(text);
    }
}
