package unnamed;

/**
 * Receives the text confirmed in a text input dialog (EditDialog).
 */
public interface ValueListener {
    void onTextChanged(String text);
}
