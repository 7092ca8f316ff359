/*
 * An empty interface that only extends DataSourceBase and adds no members.
 */
package unnamed;

public interface DataSource extends DataSourceBase {
}
