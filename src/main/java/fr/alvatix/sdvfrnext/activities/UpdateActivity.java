/*
 * Runs a queue of DownloadTask objects one at a time and then commits the update. onCreate reads
 * MODE_KEY into mode, registers a back-press callback and launches a SuspendTaskRunner coroutine.
 * processNextStep starts the task at downloadIndex and moves the index on, labelling the status
 * with a string resource named after the URL's extension. Once downloadIndex reaches the task
 * count, the same method removes dropped regions from the DatabaseManager maps (USER_MODE only),
 * restores backup files, promotes PREF_REGIONS_TMP to PREF_REGIONS, stores the cycle, clears
 * Mapbox data and shows a success dialog. The DownloadCallback methods pass every event to the UI
 * thread.
 */
package fr.alvatix.sdvfrnext.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mapbox.maps.MapboxMap;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Airac;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import unnamed.AppStorage;
import unnamed.ApplicationScope;
import unnamed.BaseActivity;
import unnamed.CallbackAdapter;
import unnamed.DataManager;
import unnamed.DynamicDataSource;
import unnamed.DatabaseManager;
import unnamed.DefaultDispatchers;
import unnamed.DialogFactory;
import unnamed.DownloadCallback;
import unnamed.DownloadTask;
import unnamed.MainDispatchers;
import unnamed.MiscHelpers;
import unnamed.NoOpTask;
import unnamed.PostRunnable;
import unnamed.PrefsHelper;
import unnamed.ProgressUpdateRunnable;
import kotlinx.coroutines.CoroutineDispatcher;
import unnamed.StringUtils;
import unnamed.SuspendTaskRunner;
import unnamed.UpdateDialogClickListener;
import unnamed.Util;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class UpdateActivity extends BaseActivity implements DownloadCallback {
    public static final int DEFAULT_RESULT_CODE = 0;
    /**
     * Index of the next task to start; it equals downloadTasks.size() once every task has been
     * started.
     */
    public int downloadIndex;
    public ProgressBar progressBar;
    public TextView statusView;
    public String mode;

    public final ArrayList downloadTasks = new ArrayList();
    /**
     * Region names whose .sqlite, .mbtiles and .s3db backups are renamed back to live files, only
     * in USER_MODE.
     */
    public final ArrayList userRegionBackups = new ArrayList();
    /**
     * Region names whose .s3db backup is renamed back in every mode.
     */
    public final ArrayList regionBackups = new ArrayList();
    /**
     * Serialised as JSON into "PREF_CYCLE" when the update finishes.
     */
    public Airac airac = new Airac();

    @Override
    public final void onError(DownloadTask downloadTask, String string) {
        // PostRunnable gets selector 10 and the message for an error; onComplete uses selector 0
        // with no message.
        runOnUiThread(new PostRunnable(this, downloadTask, string, 10));
    }

    @Override
    public final void onProgress(long downloadId) {
        // Progress goes through ProgressUpdateRunnable with selector 1, also on the UI thread.
        runOnUiThread(new ProgressUpdateRunnable(1, downloadId, this));
    }

    @Override
    public final void onComplete(DownloadTask downloadTask) {
        runOnUiThread(new PostRunnable(this, downloadTask, null, 0));
    }

    @Override
    public final String getScreenName() {
        return "UpdateActivity";
    }

    public final void processNextStep() {
        MapboxMap.Companion companion;
        int index = this.downloadIndex;
        ArrayList tasks = this.downloadTasks;
        int size = tasks.size();
        // Receives the URL's extension below, and stays empty when the URL has no dot after its
        // first character.
        String jsonData = "";

        // All downloads done: finalize the update
        if (index == size) {
            String modeKey = this.mode;
            // A null mode means onCreate has not set it, and the uninitialized-property exception
            // is thrown.
            if (modeKey == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mode");
                throw null;
            }

            // A removed region is one in "PREF_REGIONS" but not in "PREF_REGIONS_TMP". With old
            // [A, B] and new [B], only A's entries are dropped: spatial and elevation entries
            // under A's slug, and the carto entry under "sdvfr_" plus that slug.
            if (modeKey.equals("USER_MODE")) {
                ArrayList oldRegions = PrefsHelper.getStringList("PREF_REGIONS");
                ArrayList newRegions = PrefsHelper.getStringList("PREF_REGIONS_TMP");
                int i = 0;
                int regionsSize = oldRegions.size();
                while (i < regionsSize) {
                    Object o = oldRegions.get(i);
                    i++;
                    String region = (String) o;
                    if (!newRegions.contains(region)) {
                        Object dbSlugObj = DatabaseManager.spatialDatabases;
                        region.getClass();
                        String dbSlug = MiscHelpers.toSlug(region);

                        // spatialDatabases
                        LinkedHashMap spatialDB = DatabaseManager.spatialDatabases;
                        Object spatialEntry = spatialDB.get(dbSlug);

                        // elevationDatabases
                        LinkedHashMap elevationDB = DatabaseManager.elevationDatabases;
                        Object elevationEntry = elevationDB.get(dbSlug);

                        // cartoDatabases
                        LinkedHashMap cartoDB = DatabaseManager.cartoDatabases;
                        Object cartoEntry = cartoDB.get("sdvfr_" + dbSlug);

                        // Drop the removed region's entries
                        if (spatialEntry != null) spatialDB.remove(dbSlug);
                        if (elevationEntry != null) elevationDB.remove(dbSlug);
                        if (cartoEntry != null) cartoDB.remove("sdvfr_" + dbSlug);
                    }
                }

                int i2 = 0;
                int userBackupsSize = userRegionBackups.size();
                while (i2 < userBackupsSize) {
                    Object o2 = userRegionBackups.get(i2);
                    i2++;
                    String region = (String) o2;

                    // region.sqlite.backup -> region.sqlite
                    File from1 = new File(AppStorage.sqliteDir, Util.concat(region, ".sqlite.backup"));
                    File to1 = new File(AppStorage.sqliteDir, Util.concat(region, ".sqlite"));
                    // renameTo reports failure by returning false, so a region with no backup of
                    // one kind is skipped for that kind and the loop continues.
                    from1.renameTo(to1);

                    // region.mbtiles.backup -> region.mbtiles
                    File from2 = new File(AppStorage.mbtilesDir, Util.concat(region, ".mbtiles.backup"));
                    File to2 = new File(AppStorage.mbtilesDir, Util.concat(region, ".mbtiles"));
                    from2.renameTo(to2);

                    // region.s3db.backup -> region.s3db
                    File from3 = new File(AppStorage.s3dbDir, Util.concat(region, ".s3db.backup"));
                    File to3 = new File(AppStorage.s3dbDir, Util.concat(region, ".s3db"));
                    from3.renameTo(to3);
                }
            }

            // Runs in every mode, after the user-mode restores.
            int j = 0;
            int regionBackupsSize = regionBackups.size();
            while (j < regionBackupsSize) {
                Object o3 = regionBackups.get(j);
                j++;
                String region = (String) o3;

                // region.s3db.backup -> region.s3db
                File backupFile = new File(AppStorage.s3dbDir, Util.concat(region, ".s3db.backup"));
                File targetFile = new File(AppStorage.s3dbDir, Util.concat(region, ".s3db"));
                backupFile.renameTo(targetFile);
            }

            LinkedHashMap dbManager = DatabaseManager.spatialDatabases;
            // Runs after the restores above, which have already renamed the backups they need to
            // live file names.
            DatabaseManager.cleanBackupFiles(AppStorage.sqliteDir);
            DatabaseManager.cleanBackupFiles(AppStorage.mbtilesDir);
            DatabaseManager.cleanBackupFiles(AppStorage.s3dbDir);
            DatabaseManager.cleanBackupFiles(AppStorage.otherDataDir);

            String tmpRegions = PrefsHelper.getStringOrDefault("PREF_REGIONS_TMP", "");
            ArrayList regionsList;

            // An empty temporary list is stored as an empty "PREF_REGIONS" string, e.g. "A,B" is
            // split and joined back to "A,B".
            if (tmpRegions.length() == 0) {
                regionsList = new ArrayList();
            } else {
                List splitResult = StringUtils.split(tmpRegions, new String[]{","}, 6);
                regionsList = new ArrayList(splitResult);
            }

            String joinedRegions = TextUtils.join(",", regionsList);
            // commit() writes synchronously, so the new region list is saved before the later
            // steps run.
            PrefsHelper.getEditor().putString("PREF_REGIONS", joinedRegions).commit();

            // "PREF_INITIALIZED" -> true
            PrefsHelper.getEditor().putBoolean("PREF_INITIALIZED", true).commit();

            // Store cycle information
            ArrayList dataSources = DataManager.sources;
            Airac target = airac;
            target.getClass();
            Gson gson = new Gson();
            String json = gson.toJson(target);
            PrefsHelper.getEditor().putString("PREF_CYCLE", json).commit();

            // Reset the value stored under the airspace source's name
            Object targetObj = DataManager.sources;
            int secondJ = 0;
            int arraySize = ((ArrayList) targetObj).size();

            Object foundAirspace = null;
            // Linear search of DataManager.sources for the first source named "airspace".
            while (secondJ < arraySize) {
                Object item = ((ArrayList) targetObj).get(secondJ);
                secondJ++;
                DynamicDataSource alcProvider = (DynamicDataSource) item;

                if (alcProvider.name.equals("airspace")) {
                    foundAirspace = alcProvider;
                    break;
                }
            }

            if (foundAirspace != null) {
                DynamicDataSource airspaceProvider = (DynamicDataSource) foundAirspace;

                String keyName = airspaceProvider.name; // "airspace"
                // Stores 0 under the key that is the source's name, i.e. "airspace".
                PrefsHelper.getEditor().putLong(keyName, 0L).commit();
            } else {
                // Without an airspace source the update throws here, before the Mapbox data is
                // cleared or the success dialog is shown.
                throw new NullPointerException();
            }

            companion = MapboxMap.Companion;

            // Clear Mapbox data
            CallbackAdapter callback = new CallbackAdapter(29, this);
            // Clears Mapbox's stored data, with CallbackAdapter selector 29 receiving the result.
            companion.clearData(callback);

            // Show success dialog and finish
            try {
                int title = R.string.success;
                String message = getResources().getString(R.string.updateSuccess);

                DialogFactory.showSingleButtonAlert(
                        this,
                        title,
                        message,
                        R.string.ok,
                        new UpdateDialogClickListener(this, 0)
                ).show();
                return;
            } catch (Exception e) {
                // If the success dialog cannot be shown, the activity simply closes.
                finish();
                return;
            }
        }

        // The task is read before the index moves on: at index 0 task 0 starts and downloadIndex
        // becomes 1.
        DownloadTask nextTask = (DownloadTask) this.downloadTasks.get(this.downloadIndex);
        this.downloadIndex++;

        ProgressBar progressBar = this.progressBar;
        if (progressBar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("pgbUpdate");
            throw null;
        }
        // The bar restarts at 0 for each task.
        progressBar.setProgress(0);

        TextView textView = this.statusView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("lblUpdate");
            throw null;
        }
        String taskId = nextTask.taskId;
        String url = nextTask.url;
        url.getClass();

        // Takes the text after the dot found at dotIndex, e.g. a URL ending "data.S3DB" gives id
        // "s3db"; a dot at position 0 or no dot leaves id empty.
        int dotIndex = StringUtils.lastIndexOf(url, 6, ".");
        if (dotIndex > 0) {
            jsonData = url.substring(dotIndex + 1);
        }

        String id = jsonData.toLowerCase(Locale.ROOT);
        id.getClass();

        String statusText;
        // A style download is labelled with the style string alone, with no task id.
        if (Intrinsics.areEqual(taskId, "STYLE_DOWNLOAD_CODE")) {
            statusText = this.getResources().getString(R.string.style);
            statusText.getClass();
        } else {
            // String resource named after the file extension
            int resId;
            try {
                // The R.string field named after the extension is looked up by reflection. The
                // field is static, so the object passed to getInt is ignored.
                Field field = R.string.class.getDeclaredField(id);
                resId = field.getInt(field);
            } catch (Exception e) {
                e.printStackTrace();
                // An extension with no matching field, including an empty one, falls back to the
                // error string, still followed by the task id in brackets.
                resId = R.string.error;
            }
            statusText = getResources().getString(resId) + " (" + taskId + ")";
        }

        textView.setText(statusText);

        nextTask.start();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_update);

        // A back-press callback tied to this activity's lifecycle is registered, so while it is
        // enabled presses reach NoOpTask instead of the default handling.
        getOnBackPressedDispatcher().addCallback(this, new NoOpTask(true));

        View viewFindViewById = findViewById(R.id.pgbUpdate);
        viewFindViewById.getClass();
        this.progressBar = (ProgressBar) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.lblUpdate);
        viewFindViewById2.getClass();
        this.statusView = (TextView) viewFindViewById2;

        Bundle extras = getIntent().getExtras();
        String modeKeyValue;
        if (extras != null) {
            modeKeyValue = extras.getString("MODE_KEY");
        } else {
            modeKeyValue = null;
        }
        // A missing extras bundle or "MODE_KEY" makes this call throw, so the activity fails at
        // creation instead of later in processNextStep.
        modeKeyValue.getClass();
        this.mode = modeKeyValue;

        CoroutineDispatcher mainDispatcher = DefaultDispatchers.defaultDispatcher;
        // Starts the coroutine on the main dispatcher with SuspendTaskRunner selector 16.
        BuildersKt.launch(ApplicationScope.create(MainDispatchers.main), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SuspendTaskRunner(this, null, 16));
    }
}
