/*
 * Wraps the query string in a WorkDatabaseQuery, runs it on the source Database through
 * CameraAnimator.runQuery, and casts the result to a List.
 */
package unnamed;

import java.util.List;

public final class CachedQueryRunner {
    public final Database source;
    public final QueryCache cache;

    public CachedQueryRunner(Database database) {
        this.source = database;
        this.cache = new QueryCache(3);
    }

    public final List query(String query) {
        WorkDatabaseQuery workDatabaseQuery = new WorkDatabaseQuery(query, 3);
        return (List) CameraAnimator.runQuery(this.source, true, false, workDatabaseQuery);
    }
}
