package unnamed;

/**
 * Trace-point DAO of the user database: the insert statement of TracePoint. The queries are
 * WorkDatabaseQuery blocks run on database.
 */
public final class NavigationHolder {
    public final Database database;
    public final EntityAdapter insertAdapter;

    public NavigationHolder(Database database) {
        this.database = database;
        this.insertAdapter = new EntityAdapter(7);
    }
}
