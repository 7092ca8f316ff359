/*
 * Subclass of StorageBase that creates its own StorageImpl as storage.
 */
package unnamed;

public final class StorageHolder extends StorageBase {
    public final Storage storage = new StorageImpl();
}
