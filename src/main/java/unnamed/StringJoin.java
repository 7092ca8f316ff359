package unnamed;

/**
 * String join of the app.
 */
public final class StringJoin {
    private StringJoin() {
    }

    public static String concat(String first, String second, char last) {
        return first + second + last;
    }
}
