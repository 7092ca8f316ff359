/*
 * Adds nothing to PlaceholderBase beyond being a final concrete subclass.
 */
package unnamed;

public final class PlaceholderFragment extends PlaceholderBase {
}
