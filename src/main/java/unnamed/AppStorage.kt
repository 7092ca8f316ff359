package unnamed

import android.content.Context
import fr.alvatix.sdvfrnext.App
import java.io.File

/**
 * Where the app keeps its files, under the first storage directory of the app (rootDir):
 * region data as downloaded (sqlite/, mbtiles/, s3db/, with the style and PROJ data in data/),
 * installed products (data/maps/<product>/), custom maps and overlays (maps/ and overlays/ of each
 * storage directory), the dynamic feeds (dynamic/<feed>/), weather maps, exports and the user's
 * documents (rootDir itself). Built on first use, so App.instance must be set by then.
 */
object AppStorage {
    /** Screen density of the device, used to turn dp sizes into pixels. */
    @JvmField
    val density: Float = App.instance.resources.displayMetrics.density

    /** Root of the user's documents and of every other folder below. */
    @JvmField
    val rootDir: File = storageDirs()[0]

    /** Style (sdvfr.json, sprites, glyphs), scratch pad and other app data. */
    @JvmField
    val dataDir: File = dir(rootDir, "data")

    /** The style archive is unpacked here; it also holds the other downloaded data files. */
    @JvmField
    val styleDir: File = dataDir

    @JvmField
    val otherDataDir: File = dataDir

    /** PROJ database that SpatiaLite reprojects with. */
    @JvmField
    val projDir: File = File(dataDir, "proj.db")

    /** Region SpatiaLite databases, `<region>.sqlite`. */
    @JvmField
    val sqliteDir: File = dir(rootDir, "sqlite")

    @JvmField
    val spatialDir: File = sqliteDir

    /** Region base charts, `<region>.mbtiles`. */
    @JvmField
    val mbtilesDir: File = dir(rootDir, "mbtiles")

    @JvmField
    val cartoDir: File = mbtilesDir

    /** Region elevation databases, `<region>.s3db`. */
    @JvmField
    val s3dbDir: File = dir(rootDir, "s3db")

    @JvmField
    val elevationDir: File = s3dbDir

    /** Installed products, one folder of MBTiles files per product. */
    @JvmField
    val mapsDir: File = dir(dataDir, "maps")

    @JvmField
    val metarDir: File = dir(rootDir, "dynamic/metar")

    @JvmField
    val tafDir: File = dir(rootDir, "dynamic/taf")

    @JvmField
    val wintemDir: File = dir(rootDir, "dynamic/wintem")

    @JvmField
    val sigmetDir: File = dir(rootDir, "dynamic/sigmet")

    @JvmField
    val notamDir: File = dir(rootDir, "dynamic/notam")

    @JvmField
    val airspaceDir: File = dir(rootDir, "dynamic/airspace")

    /** Weather map index feed and the weather map files it lists. */
    @JvmField
    val weatherMapDir: File = dir(rootDir, "dynamic/weathermap")

    @JvmField
    val weatherMapsDir: File = weatherMapDir

    /** Exported traces and user waypoints. */
    @JvmField
    val directory: File = dir(rootDir, "export")

    private fun dir(parent: File, name: String): File {
        val dir = File(parent, name)
        dir.mkdirs()
        return dir
    }

    /** The app's folders on each storage volume, the primary one first. */
    @JvmStatic
    fun storageDirs(): List<File> {
        val context: Context = App.instance
        return context.getExternalFilesDirs(null).filterNotNull()
    }

    @JvmStatic
    fun getStorageDirs(): List<File> = storageDirs()

    @JvmStatic
    fun getStorageDir(): List<File> = storageDirs()

    @JvmStatic
    fun exportDir(): File = directory

    /** The folder called name on each storage volume, made when create is set. */
    @JvmStatic
    fun listDirs(context: Context, name: String, create: Boolean): List<File> {
        val dirs = ArrayList<File>()
        for (storageDir in context.getExternalFilesDirs(null).filterNotNull()) {
            val dir = File(storageDir, name)
            if (create) {
                dir.mkdirs()
            }
            dirs.add(dir)
        }
        return dirs
    }

    @JvmStatic
    fun listOverlayDirs(): List<File> = listDirs(App.instance, "overlays", true)

    /**
     * Drops what belongs to the signed-in account, before another one logs in: the rows of the
     * user database (the default aircraft is seeded again, as on a new phone), the current route,
     * the cached profile (me.json) and the sync timestamps, so the next syncs start from nothing.
     * With overwriteLegalText the terms must be read again too.
     */
    @JvmStatic
    fun clear(overwriteLegalText: Boolean) {
        LoaderType.TYPE_7.database.clearAllTables()
        AircraftManager.seedDefaultAircraft()
        NavManager.reset(true)
        File(App.instance.filesDir, "me.json").delete()
        val editor = PrefsHelper.getEditor()
            .remove("PREF_SESSION_NAVIGATION_JSON")
            .remove("LAST_AIRCRAFTS_NAVS_SYNCH_TIMESTAMP")
            .remove("LAST_USER_WAYPOINTS_SYNCH_TIMESTAMP")
            .remove("LAST_TRACES_SYNCH_TIMESTAMP")
        if (overwriteLegalText) {
            editor.remove("PREF_TERMS_READ")
        }
        editor.commit()
    }
}
