/*
 * Four shared TextSize constants, each built by passing the same value 25 to DatabaseChanges.
 */
package unnamed;

public final class TextSize extends DatabaseChanges {
    public static final TextSize TINY = new TextSize(25);
    public static final TextSize SMALL = new TextSize(25);
    public static final TextSize MEDIUM = new TextSize(25);
    public static final TextSize LARGE = new TextSize(25);

    public TextSize(int i) {
        super(i);
    }
}
