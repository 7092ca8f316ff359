/*
 * Wraps one Repository, and the getClass call makes construction fail on null.
 */
package unnamed;

public final class RepositoryHolder {
    public final Repository repository;

    public RepositoryHolder(Repository repository) {
        this.repository = repository;
        repository.getClass();
    }
}
