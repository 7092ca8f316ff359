/*
 * Adapts an Android SQLiteProgram to the StatementBinder interface by forwarding each bind, clear
 * and close call unchanged. Parameter indexes therefore follow SQLite's 1-based numbering.
 * bindString is the only method that checks its argument: a null string throws rather than
 * reaching the program, so null values must go through bindNull.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

import java.util.Objects;

public class SqliteProgramBinder implements StatementBinder {
    
    public final SQLiteProgram statement;
    
    public SqliteProgramBinder(SQLiteProgram program) {
        // Rejects a null program at construction, so every later call has a target.
        Objects.requireNonNull(program);
        statement = program;
    }

    @Override
    public final void bindBlob(int index, byte[] value) {
        this.statement.bindBlob(index, value);
    }

    @Override
    public final void bindDouble(int index, double value) {
        this.statement.bindDouble(index, value);
    }

    @Override
    public final void bindLong(int index, long value) {
        this.statement.bindLong(index, value);
    }

    @Override
    public final void bindNull(int index) {
        this.statement.bindNull(index);
    }

    @Override
    public final void bindString(int index, String value) {
        Objects.requireNonNull(value);
        this.statement.bindString(index, value);
    }

    @Override
    public final void clearBindings() {
        this.statement.clearBindings();
    }

    @Override
    public final void close() {
        // Closes the wrapped program. The binder should not be used afterwards.
        this.statement.close();
    }
}
