// Makes a small region database (<region>.sqlite) in the SpatiaLite layout the app's SQL reads and
// writes, from the few rows held below, for the android-spatialite stand-in in
// stubs/org/spatialite/database, the server stand-in and the tests. Needs sqlite-jdbc and Debian's
// libsqlite3-mod-spatialite:
//   java -cp ~/.m2/repository/org/xerial/sqlite-jdbc/3.53.4.0/sqlite-jdbc-3.53.4.0.jar \
//       stubs/data/MakeRegionDb.java out/france.sqlite france
package data;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Statement;

import org.sqlite.SQLiteConfig;

public final class MakeRegionDb {
    static final String SCHEMA = String.join("\n",
            "SELECT InitSpatialMetaData('WGS84');",
            "CREATE TABLE metadata (key TEXT PRIMARY KEY, value TEXT);",
            "CREATE TABLE region (code TEXT PRIMARY KEY);",
            "SELECT AddGeometryColumn('region', 'geometry', 4326, 'GEOMETRY', 'XY');",
            "CREATE TABLE airspace (id TEXT PRIMARY KEY, source_name TEXT, cycle TEXT, type TEXT, local_type TEXT, clazz TEXT,"
                    + " lower_limit TEXT, lower_limit_unit TEXT, lower_limit_reference TEXT,"
                    + " upper_limit TEXT, upper_limit_unit TEXT, upper_limit_reference TEXT,"
                    + " minimum_limit TEXT, minimum_limit_unit TEXT, minimum_limit_reference TEXT,"
                    + " maximum_limit TEXT, maximum_limit_unit TEXT, maximum_limit_reference TEXT,"
                    + " description TEXT, lower_limit_msl INTEGER, upper_limit_msl INTEGER, start_validity TEXT, end_validity TEXT,"
                    + " code TEXT, label TEXT, coordinates TEXT);",
            "SELECT AddGeometryColumn('airspace', 'geometry', 4326, 'GEOMETRY', 'XY');",
            "CREATE TABLE airport (id TEXT PRIMARY KEY, source_name TEXT, type TEXT, elevation INTEGER, status TEXT, icon TEXT, code TEXT, label TEXT);",
            "SELECT AddGeometryColumn('airport', 'geometry', 4326, 'POINT', 'XY');",
            "CREATE TABLE navaid (id TEXT PRIMARY KEY, source_name TEXT, type TEXT, frequency REAL, icon TEXT, code TEXT, label TEXT);",
            "SELECT AddGeometryColumn('navaid', 'geometry', 4326, 'POINT', 'XY');",
            "CREATE TABLE waypoint (id TEXT PRIMARY KEY, source_name TEXT, type TEXT, code TEXT, label TEXT);",
            "SELECT AddGeometryColumn('waypoint', 'geometry', 4326, 'POINT', 'XY');",
            "CREATE TABLE frequency (id TEXT PRIMARY KEY, source_name TEXT, service TEXT, frequency REAL, h24 TEXT, secondary INTEGER,"
                    + " code TEXT, label TEXT, description TEXT);",
            "SELECT AddGeometryColumn('frequency', 'geometry', 4326, 'GEOMETRY', 'XY');");

    /** The source names each kind of row is read from (the RegionSources JSON). */
    static final String SOURCES = "{\"airports\":{\"sources\":[\"SIA\"]},\"airspaces\":{\"sources\":[\"SIA\"]},"
            + "\"frequencies\":{\"sources\":[\"SIA\"]},\"navaids\":{\"sources\":[\"SIA\"]},"
            + "\"waypointsIfr\":{\"sources\":[\"SIA\"]},\"waypointsVfr\":{\"sources\":[\"SIA\"]}}";

    static final String REGION = "POLYGON((-5.5 41, 10 41, 10 51.5, -5.5 51.5, -5.5 41))";

    static final String AIRSPACE_COLUMNS = "id, source_name, cycle, type, local_type, clazz,"
            + " lower_limit, lower_limit_unit, lower_limit_reference, upper_limit, upper_limit_unit, upper_limit_reference,"
            + " description, lower_limit_msl, upper_limit_msl, start_validity, end_validity, code, label, coordinates, geometry";

    // id, source, type, class, lower (value, unit, reference), upper (value, unit, reference) in the app's form
    // (Airspace: references ALT, HEI, or STD with FL; value "0" is the surface), description,
    // lower and upper MSL in feet, start and end validity (UTC), code, label, geometry
    static final Object[][] AIRSPACES = {
            {"AS-CTR-LFPG", "SIA", "CTR", "D", "0", "FT", "HEI", "1500", "FT", "ALT", null, 0, 1500, null, null,
                    "LFPG CTR", "CTR PARIS CHARLES DE GAULLE", "POLYGON((2.35 48.9, 2.75 48.9, 2.75 49.12, 2.35 49.12, 2.35 48.9))"},
            {"AS-CTR-LFPN", "SIA", "CTR", "D", "0", "FT", "HEI", "1500", "FT", "ALT", null, 0, 1500, null, null,
                    "LFPN CTR", "CTR TOUSSUS", "POLYGON((1.95 48.68, 2.25 48.68, 2.25 48.82, 1.95 48.82, 1.95 48.68))"},
            {"AS-TMA-PARIS", "SIA", "TMA", "A", "1500", "FT", "ALT", "65", "FL", "STD", null, 1500, 6500, null, null,
                    "PARIS TMA 1", "TMA PARIS 1", "POLYGON((1.6 48.4, 3.2 48.4, 3.2 49.4, 1.6 49.4, 1.6 48.4))"},
            {"AS-P-23", "SIA", "P", null, "0", "FT", "HEI", "2000", "FT", "ALT", "Overflight prohibited", 0, 2000, null, null,
                    "P 23", "PARIS", "POLYGON((2.25 48.81, 2.42 48.81, 2.42 48.9, 2.25 48.9, 2.25 48.81))"},
            {"AS-R-95", "SIA", "R", null, "0", "FT", "HEI", "3500", "FT", "ALT", null, 0, 3500, null, null,
                    "R 95", "RAMBOUILLET", "POLYGON((1.7 48.5, 1.9 48.5, 1.9 48.6, 1.7 48.6, 1.7 48.5))"},
            {"AS-FIR-LFFF", "SIA", "FIR", null, "0", "FT", "HEI", "195", "FL", "STD", null, 0, 19500, null, null,
                    "LFFF", "PARIS FIR", "POLYGON((-1 46, 5 46, 5 51, -1 51, -1 46))"},
            {"AS-EAD-CTA", "EAD", "CTA", "A", "1500", "FT", "ALT", "65", "FL", "STD", null, 1500, 6500, null, null,
                    "PARIS CTA", "CTA PARIS (other source)", "POLYGON((2.3 48.8, 2.8 48.8, 2.8 49.2, 2.3 49.2, 2.3 48.8))"},
            {"AS-AZBA-R45A", "SIA", "AZBA", null, "500", "FT", "HEI", "65", "FL", "STD", null, 500, 6500,
                    "2026-06-01 08:00:00", "2026-06-01 12:00:00",
                    "R 45 A", "AZBA R45A", "MULTIPOLYGON(((1 47, 1.5 47, 1.5 47.5, 1 47.5, 1 47)))"},
            {"AS-ZSM-MELUN", "SIA", "ZSM", null, "0", "FT", "HEI", "3000", "FT", "ALT", "Manned balloon area", 0, 3000,
                    "2026-06-01 10:00:00", "2026-06-01 16:00:00",
                    "ZSM 1", "ZSM MELUN", "POLYGON((2.6 48.5, 2.75 48.5, 2.75 48.6, 2.6 48.6, 2.6 48.5))"},
            {"AS-SUPAIP-SHOW", "SIA", "SUPAIP", null, "3000", "FT", "ALT", "6000", "FT", "ALT", "Air show", 3000, 6000,
                    null, "2026-06-30 23:59:59",
                    "LF_26_101", "AIR SHOW LE BOURGET", "POLYGON((2.38 48.93, 2.5 48.93, 2.5 49.01, 2.38 49.01, 2.38 48.93))"},
    };

    // id, source, type, elevation (ft), status, icon, code, label, point
    static final Object[][] AIRPORTS = {
            {"AD-LFPG", "SIA", "AD", 392, "OPEN", "airport", "LFPG", "PARIS CHARLES DE GAULLE", "POINT(2.5478 49.0097)"},
            {"AD-LFPO", "SIA", "AD", 291, "OPEN", "airport", "LFPO", "PARIS ORLY", "POINT(2.3794 48.7233)"},
            {"AD-LFPB", "SIA", "AD", 218, "OPEN", "airport", "LFPB", "PARIS LE BOURGET", "POINT(2.4414 48.9694)"},
            {"AD-LFPN", "SIA", "AD", 538, "OPEN", "airport", "LFPN", "TOUSSUS LE NOBLE", "POINT(2.1117 48.7519)"},
            {"HP-LFPI", "SIA", "HP", 112, "OPEN", "heliport", "LFPI", "PARIS ISSY LES MOULINEAUX", "POINT(2.2733 48.8333)"},
            {"UB-LF7723", "SIA", "UB", 253, "OPEN", "ulm", "LF7723", "MORET EPISY", "POINT(2.7992 48.3419)"},
            {"AD-LFXO", "OSM", "AD", 300, "CLOSED", "airport", "LFXO", "PARIS OTHER SOURCE", "POINT(2.45 48.85)"},
    };

    // id, source, service, MHz, hours, secondary, code, label, description, point
    static final Object[][] FREQUENCIES = {
            {"FQ-LFPG-TWR", "SIA", "TWR", 119.25, "H24", 0, "LFPG TWR", "DE GAULLE TOUR", null, "POINT(2.5478 49.0097)"},
            {"FQ-LFPG-TWR2", "SIA", "TWR", 120.65, "H24", 1, "LFPG TWR", "DE GAULLE TOUR", "Secondary", "POINT(2.5478 49.0097)"},
            {"FQ-LFPG-ATIS", "SIA", "ATIS", 127.125, "H24", 0, "LFPG ATIS", "DE GAULLE ATIS", null, "POINT(2.5478 49.0097)"},
            {"FQ-LFPG-GND", "SIA", "GND", 121.8, "H24", 0, "LFPG GND", "DE GAULLE SOL", null, "POINT(2.5478 49.0097)"},
            {"FQ-LFPO-TWR", "SIA", "TWR", 118.7, "H24", 0, "LFPO TWR", "ORLY TOUR", null, "POINT(2.3794 48.7233)"},
            {"FQ-LFPN-TWR", "SIA", "TWR", 120.75, "HX", 0, "LFPN TWR", "TOUSSUS TOUR", null, "POINT(2.1117 48.7519)"},
            {"FQ-LFPN-ATIS", "SIA", "ATIS", 128.45, "H24", 0, "LFPN ATIS", "TOUSSUS ATIS", null, "POINT(2.1117 48.7519)"},
    };

    // id, source, type, MHz (kHz for NDB), icon, code, label, point
    static final Object[][] NAVAIDS = {
            {"NAV-PON", "SIA", "VOR-DME", 111.6, "vor-dme", "PON", "PONTOISE", "POINT(2.0336 49.0964)"},
            {"NAV-RBT", "SIA", "VOR-DME", 114.7, "vor-dme", "RBT", "RAMBOUILLET", "POINT(1.7311 48.6506)"},
            {"NAV-OL", "SIA", "NDB", 339.0, "ndb", "OL", "ORLY", "POINT(2.33 48.71)"},
            {"NAV-BT", "SIA", "NDB", 349.0, "ndb", "BT", "BRETIGNY", "POINT(2.3306 48.5969)"},
    };

    // id, source, type, code, label, point
    static final Object[][] WAYPOINTS = {
            {"WPT-NA", "SIA", "VFR", "NA", "NOVEMBER ALPHA", "POINT(2.05 48.78)"},
            {"WPT-SA", "SIA", "VFR", "SA", "SIERRA ALPHA", "POINT(2.2 48.7)"},
            {"WPT-EA", "SIA", "VFR", "EA", "ECHO ALPHA", "POINT(2.35 48.76)"},
            {"WPT-PARIX", "SIA", "RNAV", "PARIX", "PARIX", "POINT(2.6 48.95)"},
            {"WPT-BANOX", "SIA", "COMPULSORY", "BANOX", "BANOX", "POINT(2.0 49.2)"},
            {"WPT-TOTOR", "SIA", "OTHER", "TOTOR", "TOTOR", "POINT(2.4 49.3)"},
    };

    public static void main(String[] args) throws SQLException {
        if (args.length < 1 || args.length > 2) {
            System.err.println("usage: java -cp sqlite-jdbc.jar MakeRegionDb.java OUT.sqlite [REGION]");
            System.exit(2);
        }
        File out = new File(args[0]);
        make(out, args.length > 1 ? args[1] : "france");
        System.out.println(out);
    }

    /** Writes the database to out, replacing it; region is the code of the region row. */
    public static void make(File out, String region) throws SQLException {
        // The old file is deleted first, so each run builds the database from empty.
        out.delete();
        out.getAbsoluteFile().getParentFile().mkdirs();
        SQLiteConfig config = new SQLiteConfig();
        // SQLite leaves load_extension off by default, so it must be enabled on the config before
        // the connection is made.
        config.enableLoadExtension(true);
        try (Connection c = config.createConnection("jdbc:sqlite:" + out.getPath())) {
            try (PreparedStatement load = c.prepareStatement("SELECT load_extension(?)")) {
                load.setString(1, extensionPath());
                load.executeQuery().close();
            }
            // The extension is loaded before the transaction starts. The schema and all rows after
            // that go into one transaction, committed once at the end.
            c.setAutoCommit(false);
            try (Statement s = c.createStatement()) {
                // SCHEMA holds one statement per line, so splitting on newlines runs them one by
                // one. The long airspace CREATE TABLE is joined with + and no newline, so it stays
                // a single statement.
                for (String sql : SCHEMA.split("\n")) {
                    s.execute(sql);
                }
            }
            insert(c, "INSERT INTO metadata (key, value) VALUES (?, ?)", new Object[][]{{"sources", SOURCES}});
            insert(c, "INSERT INTO region (code, geometry) VALUES (?, GeomFromText(?, 4326))", new Object[][]{{region, REGION}});
            // Cycle is fixed to 'C', local_type to NULL and coordinates to an empty string, and
            // the minimum and maximum limit columns are left out. That leaves 18 placeholders,
            // matching the 18 values in each AIRSPACES row (id through geometry text).
            insert(c, "INSERT INTO airspace (" + AIRSPACE_COLUMNS + ") VALUES (?, ?, 'C', ?, NULL, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '', GeomFromText(?, 4326))", AIRSPACES);
            insert(c, "INSERT INTO airport VALUES (?, ?, ?, ?, ?, ?, ?, ?, GeomFromText(?, 4326))", AIRPORTS);
            insert(c, "INSERT INTO frequency VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, GeomFromText(?, 4326))", FREQUENCIES);
            insert(c, "INSERT INTO navaid VALUES (?, ?, ?, ?, ?, ?, ?, GeomFromText(?, 4326))", NAVAIDS);
            insert(c, "INSERT INTO waypoint VALUES (?, ?, ?, ?, ?, GeomFromText(?, 4326))", WAYPOINTS);
            c.commit();
        }
    }

    /**
     * Each row's values go to placeholders 1 to n in order through one prepared statement, so a
     * row must list its values in the statement's column order.
     */
    static void insert(Connection c, String sql, Object[][] rows) throws SQLException {
        try (PreparedStatement p = c.prepareStatement(sql)) {
            for (Object[] row : rows) {
                for (int i = 0; i < row.length; i++) {
                    p.setObject(i + 1, row[i]);
                }
                p.executeUpdate();
            }
        }
    }

    /** mod_spatialite.so in /usr/lib/<arch>-linux-gnu/ (x86_64, aarch64, ...), else the bare name. */
    static String extensionPath() {
        // Java reports amd64 where Debian's folder name says x86_64. Other arches such as aarch64
        // are used as they are, giving for example /usr/lib/aarch64-linux-gnu/mod_spatialite.so.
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
        // When no such file is found, SQLite is left to find the library by its bare name.
        return "mod_spatialite";
    }
}
