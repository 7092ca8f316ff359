/*
 * Anything that can hand out a DataSource on request.
 */
package unnamed;

public interface SourceProvider {
    public DataSource getSource();
}
