package unnamed;

/**
 * Base class for a database migration.
 * <p>
 * Each migration can move between 2 versions that are defined by {@link #startVersion} and {@link
 * #endVersion}.
 */
public abstract class Migration {
    /**
     * The start version of the database.
     */
    public final int startVersion;

    /**
     * The end version of the database after this migration is applied.
     */
    public final int endVersion;

    /**
     * Creates a new migration between {@code startVersion} and {@code endVersion}.
     *
     * @param startVersion The start version of the database.
     * @param endVersion   The end version of the database after this migration is applied.
     */
    public Migration(int startVersion, int endVersion) {
        // Both versions are stored unchecked.
        this.startVersion = startVersion;
        this.endVersion = endVersion;
    }

    /**
     * Should run the necessary migrations; subclasses must override it, the default throws.
     *
     * @param connection The database to migrate
     */
    public void migrate(SupportSqliteDatabase connection) {
        // This throws unless a subclass overrides it, and migrate2 also reaches it.
        throw new MigrationException
                ("Migration functionality with a SupportSQLiteDatabase " +
                        "(without a provided SQLiteDriver) requires overriding the migrate" +
                        "(SupportSQLiteDatabase) function.");
    }

    public void migrate2(final DatabaseConnection connection) {
        // Only a SqliteDriverConnection is unwrapped and passed to migrate. Any other connection
        // type always throws, whatever the subclass overrides.
        if ((connection instanceof SqliteDriverConnection)){
            this.migrate(((SqliteDriverConnection)connection).connection);
        }else{
            throw new MigrationException
                    ("Migration functionality with a provided SQLiteDriver" +
                            " requires overriding the migrate(SQLiteConnection) function.");
        }
    }
}
