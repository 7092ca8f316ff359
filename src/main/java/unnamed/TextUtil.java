package unnamed;

/**
 * String joins of the app.
 */
public final class TextUtil {
    private TextUtil() {
    }

    /** Text then number: concatNumber(3, "notamFiltering") is "notamFiltering3". */
    public static String concatNumber(int number, String text) {
        return text + number;
    }

    public static String concatThree(String first, String second, String third) {
        return first + second + third;
    }
}
