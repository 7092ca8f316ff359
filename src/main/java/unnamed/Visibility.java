/*
 * Value type wrapping a visibility string, with shared VISIBLE and NONE instances. Equality and
 * hash code depend only on the string, so new Visibility("none") equals NONE and hashes alike. A
 * null value would make equals and hashCode throw.
 */
package unnamed;

public final class Visibility implements LineJoin {
    public final String value;
    public static final Visibility VISIBLE = new Visibility("visible");
    public static final Visibility NONE = new Visibility("none");

    public Visibility(String value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object other) {
        // Also false for null or for objects of other types, since instanceof fails for them.
        if (other instanceof Visibility && value.equals(((Visibility) other).value)) {
            return true;
        }
        return false;
    }

    @Override
    public final String getValue() {
        return value;
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }

    @Override
    public final String toString() {
        return FormatHelper.appendClosing(new StringBuilder("Visibility(value="), value, ')');
    }
}
