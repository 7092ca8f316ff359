package unnamed;

import kotlin.text.StringsKt;

/**
 * kotlin.text indexOf under the names their callers use. The int mask of Kotlin's default arguments stands for start 0, case kept.
 */
public final class TextSearch {
    private TextSearch() {
    }

    public static int indexOf(String text, int defaults, String other) {
        return StringsKt.indexOf(text, other, 0, false);
    }
}
