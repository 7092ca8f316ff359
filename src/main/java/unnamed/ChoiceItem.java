package unnamed;

/**
 * One entry of a choice list; value is what the list's callback receives when it is picked.
 */
public final class ChoiceItem {
    public final Object value;

    public ChoiceItem(Object value) {
        this.value = value;
    }
}
