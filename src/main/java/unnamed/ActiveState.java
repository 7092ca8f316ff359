/*
 * Singleton sheet state value whose string form is "Active".
 */
package unnamed;

public final class ActiveState implements SheetStateValue {

    public static final ActiveState INSTANCE = new ActiveState();

    @Override
    public String toString() {
        return "Active";
    }
}
