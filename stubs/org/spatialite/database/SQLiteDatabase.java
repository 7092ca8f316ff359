// Stands in for android-spatialite's org.spatialite.database.SQLiteDatabase: the members the app
// calls, run by sqlite-jdbc with Debian's mod_spatialite (libsqlite3-mod-spatialite) loaded.
package org.spatialite.database;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteException;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;

import org.sqlite.SQLiteConfig;
import org.sqlite.SQLiteOpenMode;

public final class SQLiteDatabase {
    /** Only named by the callers, which pass null. */
    public interface CursorFactory {
    }

    private final Connection connection;
    private boolean transactionSuccessful;

    private SQLiteDatabase(Connection connection) {
        this.connection = connection;
    }

    /** The app passes flags 0: read-write, and a missing file is not created but fails. */
    public static SQLiteDatabase openDatabase(String path, CursorFactory factory, int flags) {
        SQLiteConfig config = new SQLiteConfig();
        config.enableLoadExtension(true);
        config.resetOpenMode(SQLiteOpenMode.CREATE);
        try {
            // createConnection, not DriverManager: each class loader keeps its own driver.
            Connection connection = config.createConnection("jdbc:sqlite:" + path);
            try (PreparedStatement load = connection.prepareStatement("SELECT load_extension(?)")) {
                load.setString(1, extensionPath());
                load.executeQuery().close();
            } catch (SQLException e) {
                connection.close();
                throw e;
            }
            return new SQLiteDatabase(connection);
        } catch (SQLException e) {
            throw new SQLiteException("unable to open database " + path, e);
        }
    }

    /** mod_spatialite.so in /usr/lib/<arch>-linux-gnu/ (x86_64, aarch64, ...), else the bare name. */
    static String extensionPath() {
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64");
        File[] dirs = new File("/usr/lib").listFiles((dir, name) -> name.startsWith(arch + "-linux-"));
        if (dirs != null) {
            for (File dir : dirs) {
                File library = new File(dir, "mod_spatialite.so");
                if (library.isFile()) {
                    return library.getPath();
                }
            }
        }
        return "mod_spatialite";
    }

    /** Like the library, a statement that returns rows is stepped once and then refused. */
    public void execSQL(String sql) {
        synchronized (connection) {
            boolean hasRows;
            try (Statement statement = connection.createStatement()) {
                hasRows = statement.execute(sql);
            } catch (SQLException e) {
                throw new SQLiteException(e.getMessage(), e);
            }
            if (hasRows) {
                throw new SQLiteException("Queries can be performed using SQLiteDatabase query or rawQuery methods only.");
            }
        }
    }

    /** Binds every argument as text and reads all rows into a cursor. */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        synchronized (connection) {
            try (PreparedStatement statement = connection.prepareStatement(sql)) {
                if (selectionArgs != null) {
                    for (int i = 0; i < selectionArgs.length; i++) {
                        statement.setString(i + 1, selectionArgs[i]);
                    }
                }
                try (ResultSet rows = statement.executeQuery()) {
                    ResultSetMetaData meta = rows.getMetaData();
                    String[] columns = new String[meta.getColumnCount()];
                    for (int i = 0; i < columns.length; i++) {
                        columns[i] = meta.getColumnLabel(i + 1);
                    }
                    MatrixCursor cursor = new MatrixCursor(columns);
                    while (rows.next()) {
                        Object[] row = new Object[columns.length];
                        for (int i = 0; i < row.length; i++) {
                            row[i] = rows.getObject(i + 1);
                        }
                        cursor.addRow(row);
                    }
                    return cursor;
                }
            } catch (SQLException e) {
                throw new SQLiteException(e.getMessage(), e);
            }
        }
    }

    public void beginTransaction() {
        synchronized (connection) {
            try {
                connection.setAutoCommit(false);
                transactionSuccessful = false;
            } catch (SQLException e) {
                throw new SQLiteException(e.getMessage(), e);
            }
        }
    }

    public void setTransactionSuccessful() {
        synchronized (connection) {
            transactionSuccessful = true;
        }
    }

    /** Commits when marked successful, else rolls back. */
    public void endTransaction() {
        synchronized (connection) {
            try {
                if (transactionSuccessful) {
                    connection.commit();
                } else {
                    connection.rollback();
                }
                connection.setAutoCommit(true);
            } catch (SQLException e) {
                throw new SQLiteException(e.getMessage(), e);
            } finally {
                transactionSuccessful = false;
            }
        }
    }

    public SQLiteStatement compileStatement(String sql) {
        synchronized (connection) {
            try {
                return new SQLiteStatement(connection, connection.prepareStatement(sql));
            } catch (SQLException e) {
                throw new SQLiteException(e.getMessage(), e);
            }
        }
    }

    public boolean isOpen() {
        try {
            return !connection.isClosed();
        } catch (SQLException e) {
            return false;
        }
    }
}
