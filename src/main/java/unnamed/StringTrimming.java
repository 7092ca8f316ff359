package unnamed;

import kotlin.text.StringsKt;

/**
 * kotlin.text trim under the names their callers use.
 */
public final class StringTrimming {
    private StringTrimming() {
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }
}
