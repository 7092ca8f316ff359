/*
 * Forwards text replacement and prefix/suffix tests to kotlin.text. The five replace methods make
 * the same call: every occurrence of oldValue is replaced, matched case-sensitively because
 * ignoreCase is passed as false. startsWith, hasPrefix and endsWith take ignoreCase from the
 * caller.
 */
package unnamed;

import kotlin.text.StringsKt;

/**
 * kotlin.text replace and prefix/suffix tests under the names their callers use.
 */
public final class CsvSanitizer {
    private CsvSanitizer() {
    }

    /**
     * Kotlin's replace scans left to right without overlapping matches, so replacing "aa" with "b"
     * in "aaa" gives "ba".
     */
    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String replaceAll(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String replaceDelimiter(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String replacePrefix(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static String replaceText(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean hasPrefix(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }
}
