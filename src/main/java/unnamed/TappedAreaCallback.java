package unnamed;

/**
 * The owner of a TappedAreaView: the dialog that lists the tapped areas and scrolls to the one
 * tapped in the view.
 */
public interface TappedAreaCallback {
}
