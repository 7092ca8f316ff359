/*
 * Transformer that returns its input unchanged, as the very same instance.
 */
package unnamed;

public final class IdentityTransformer implements Transformer {
    @Override
    public final Subject apply(Subject input) {
        return input;
    }
}
