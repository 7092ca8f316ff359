/*
 * Each method forwards to one kotlin.text call or to plain Java, so results and exceptions are
 * Kotlin's own. Several names share one body: take, truncate, prefix and leftChars share one, and
 * takeLast and rightChars share another.
 */
package unnamed;

import java.util.List;

import kotlin.text.StringsKt;

/**
 * kotlin.text string functions under the names and argument orders their callers use; the int
 * masks of Kotlin's default arguments are taken as the defaults.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * The mask is ignored. Case is kept and limit 0 means no limit, so "a,b,,c" split on "," gives
     * [a, b, , c] with the empty piece kept.
     */
    public static List<String> split(String text, String[] delimiters, int defaults) {
        return StringsKt.split(text, delimiters, false, 0);
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }

    public static boolean contains(String text, String other, boolean ignoreCase) {
        return StringsKt.contains(text, other, ignoreCase);
    }

    public static boolean startsWith(String text, String prefix, boolean ignoreCase) {
        return StringsKt.startsWith(text, prefix, ignoreCase);
    }

    public static boolean endsWith(String text, String suffix, boolean ignoreCase) {
        return StringsKt.endsWith(text, suffix, ignoreCase);
    }

    public static String replace(String text, String oldValue, String newValue) {
        return StringsKt.replace(text, oldValue, newValue, false);
    }

    public static boolean isBlank(String text) {
        return StringsKt.isBlank(text);
    }

    /**
     * Unlike isBlank, a text of spaces only gives false here.
     */
    public static boolean isNullOrEmpty(String text) {
        return text == null || text.length() == 0;
    }

    /**
     * Both startIndex and the mask are ignored. The search always starts at index 0 with case
     * kept, and gives -1 when c is absent.
     */
    public static int indexOfChar(String text, char c, int startIndex, int defaults) {
        return StringsKt.indexOf(text, c, 0, false);
    }

    /**
     * Searches backwards from the last index with case kept, so "a.b.c" searched for "." gives 3.
     */
    public static int lastIndexOf(String text, int defaults, String other) {
        return StringsKt.lastIndexOf(text, other, StringsKt.getLastIndex(text), false);
    }

    public static String padEnd(String text, int length, char padChar) {
        return StringsKt.padEnd(text, length, padChar);
    }

    /**
     * Gives the first n characters, or the whole text when it is shorter. Kotlin throws
     * IllegalArgumentException for a negative n.
     */
    public static String take(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String truncate(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String prefix(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String leftChars(int n, String text) {
        return StringsKt.take(text, n);
    }

    public static String takeLast(int n, String text) {
        return StringsKt.takeLast(text, n);
    }

    public static String rightChars(int n, String text) {
        return StringsKt.takeLast(text, n);
    }

    /**
     * Gives the text after the first delimiter, or the whole text when there is none: "k=v=w" on
     * "=" gives "v=w".
     */
    public static String substringAfter(String text, String delimiter) {
        return StringsKt.substringAfter(text, delimiter, text);
    }

    public static String toText(int value) {
        return String.valueOf(value);
    }

    /** Kotlin's check on a split limit. */
    public static void assertNonNegative(int limit) {
        if (limit < 0) {
            throw new IllegalArgumentException("Limit must be non-negative, but was " + limit);
        }
    }
}
