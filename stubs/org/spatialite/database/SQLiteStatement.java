// Stands in for android-spatialite's org.spatialite.database.SQLiteStatement: a compiled statement
// of the sqlite-jdbc connection its SQLiteDatabase stand-in holds.
package org.spatialite.database;

import android.database.sqlite.SQLiteException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;

public final class SQLiteStatement {
    private final Connection connection;
    private final PreparedStatement statement;

    SQLiteStatement(Connection connection, PreparedStatement statement) {
        this.connection = connection;
        this.statement = statement;
    }

    public void clearBindings() {
        try {
            statement.clearParameters();
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void bindString(int index, String value) {
        try {
            statement.setString(index, value);
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void bindLong(int index, long value) {
        try {
            statement.setLong(index, value);
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    public void bindNull(int index) {
        try {
            statement.setNull(index, Types.NULL);
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }

    /** The row id of the inserted row, or -1 when no row changed. */
    public long executeInsert() {
        synchronized (connection) {
            try {
                if (statement.executeUpdate() == 0) {
                    return -1;
                }
                try (Statement query = connection.createStatement();
                     ResultSet row = query.executeQuery("SELECT last_insert_rowid()")) {
                    row.next();
                    return row.getLong(1);
                }
            } catch (SQLException e) {
                throw new SQLiteException(e.getMessage(), e);
            }
        }
    }

    public void close() {
        try {
            statement.close();
        } catch (SQLException e) {
            throw new SQLiteException(e.getMessage(), e);
        }
    }
}
