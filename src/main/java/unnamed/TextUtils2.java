package unnamed;

import kotlin.text.StringsKt;

/**
 * kotlin.text number parsing under the names their callers use.
 */
public final class TextUtils2 {
    private TextUtils2() {
    }

    public static Integer parseInt(int radix, String text) {
        return StringsKt.toIntOrNull(text, radix);
    }
}
