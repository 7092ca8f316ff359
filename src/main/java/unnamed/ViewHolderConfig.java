/*
 * Immutable holder for one ConfigSource reference given at construction.
 */
package unnamed;

public final class ViewHolderConfig {

    public final ConfigSource delegate;

    public ViewHolderConfig(ConfigSource delegate) {
        this.delegate = delegate;
    }
}
