package unnamed;

import kotlin.text.StringsKt;

/**
 * kotlin.text contains, indexOf and trim under the short names their callers use.
 */
public final class a12 {
    private a12() {
    }

    public static boolean q0(String text, String other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    /** Kotlin's indexOf with default start and case: the int is the mask of defaults. */
    public static int z0(String text, int defaults, String other) {
        return StringsKt.indexOf(text, other, 0, false);
    }

    public static CharSequence M0(String text) {
        return StringsKt.trim((CharSequence) text);
    }
}
