/*
 * Handles a file passed to the app by a VIEW intent. It reads the file's display name through the
 * content resolver, takes the lower-cased extension, and sends the file to a choice dialog or an
 * import step by type. An mbtiles file gets a map-or-overlay choice. A gpx file is scanned for
 * track points to offer a trace import; otherwise gpx, kml, fpl and pln files get the
 * navigation-import question. A csv file is copied into the cache and handed to an import dialog,
 * and a pdf is copied into the first storage directory, while any other extension closes the
 * activity.
 */
package fr.alvatix.sdvfrnext.activities;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import fr.alvatix.sdvfrnext.R;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.Locale;

import unnamed.AppStorage;
import unnamed.BaseActivity;
import unnamed.ByteUtils;
import unnamed.CharsetConstants;
import unnamed.CloseUtils;
import unnamed.DialogFactory;
import unnamed.DialogListener;
import unnamed.DispatchLambda;
import unnamed.ListUtils;
import unnamed.ListUtils2;
import unnamed.LoaderType;
import unnamed.MbtilesChoiceListener;
import unnamed.OpenUriChoiceListener;
import unnamed.StringUtils;
import unnamed.UriCopyTask;
import unnamed.UwImportDialog;
import kotlin.jvm.internal.Intrinsics;
import androidx.fragment.app.FragmentManager;

public final class OpenActivity extends BaseActivity {

    public static final int RESULT_CODE = 0;

    @Override
    public final String getScreenName() {
        return "OpenActivity";
    }

    /**
     * Asks whether to import the file as navigation data. "Yes" goes to OpenUriChoiceListener with
     * selector 0 and "No" goes to DialogListener with selector 2.
     */
    public final void showImportChoice(Uri uri) {
        String message = getResources().getString(R.string.importNavigationChoice);
        DialogFactory.showTwoButtonAlert(
                this,
                R.string.choice,
                message,
                R.string.yes,
                R.string.no,
                new OpenUriChoiceListener(this, uri, 0),
                new DialogListener(this, 2),
                false
        ).show();
    }

    /**
     * Copies uri into targetFile with a UriCopyTask run under a progress dialog. The
     * DispatchLambda built from page and this is passed as the task's other callback.
     */
    public final void openPdfFile(Uri uri, File targetFile, String page) {
        UriCopyTask task =
                new UriCopyTask(this, uri, targetFile, 2);

        DispatchLambda onError =
                new DispatchLambda(page, 9, this);

        LoaderType.runWithProgressDialog(this, task, onError, true);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        try {
            super.onCreate(bundle);
            setContentView(R.layout.activity_open);
            // finish() only schedules the close, and execution carries on below, so an intent with
            // another action but with data is still processed before the activity goes away.
            if (!Intrinsics.areEqual(getIntent().getAction(), "android.intent.action.VIEW")) {
                finish();
            }
            // Without data nothing else happens and the empty layout stays shown.
            if (getIntent().getData() != null) {
                Uri data = getIntent().getData();
                data.getClass();
                Log.d("OpenActivity", data.toString());
                String str = null;
                // A null projection returns every column, and the name is taken from the first row
                // only when a "_display_name" column exists.
                Cursor cursorQuery = getContentResolver().query(data, null, null, null, null);
                if (cursorQuery != null) {
                    try {
                        if (cursorQuery.moveToFirst()) {
                            int iColumnIndex = cursorQuery.getColumnIndex("_display_name");
                            if (iColumnIndex >= 0) {
                                str = cursorQuery.getString(iColumnIndex);
                            }
                        }
                    } catch (Throwable e) {
                        // On failure the cursor is closed through closeFinally and the same
                        // throwable is rethrown; on success the close below runs instead.
                        try {
                            throw e;
                        } finally {
                            CloseUtils.closeFinally(cursorQuery, e);
                        }
                    }
                    cursorQuery.close();
                }
                // A provider that gives no name stops the flow with an error dialog, since every
                // later branch depends on the extension.
                if (str == null) {
                    String message = getResources().getString(R.string.unableToRetrieveFilename);
                    DialogFactory.showSingleButtonAlert(
                            this,
                            R.string.error,
                            message,
                            R.string.ok,
                            new DialogListener(this, 0)
                    ).show();
                    return;
                }
                // Strips any directory part, e.g. "dir/route.GPX" becomes "route.GPX", which also
                // keeps the cache file path below inside the cache directory.
                str = new File(str).getName();
                // Lower-casing with Locale.ROOT makes "GPX" match "gpx" whatever the device
                // locale.
                String lowerCase = ByteUtils.getExtension(str).toLowerCase(Locale.ROOT);
                lowerCase.getClass();
                if (lowerCase.equals("mbtiles")) {
                    String str2 = str;
                    String message2 = getResources().getString(R.string.mbtilesChoice);
                    // Both buttons use MbtilesChoiceListener: selector 0 for the map button and 1
                    // for the overlay button.
                    DialogFactory.showTwoButtonAlert(
                            this,
                            R.string.choice,
                            message2,
                            R.string.map,
                            R.string.overlay,
                            new MbtilesChoiceListener(this, data, str2, 0),
                            new MbtilesChoiceListener(this, data, str2, 1),
                            false
                    ).show();
                    return;
                }
                if (lowerCase.equals("gpx")) {
                    // If the stream cannot be opened (null), the track-point scan is skipped and
                    // the file falls through to the navigation-import question.
                    InputStream inputStreamOpenInputStream = getContentResolver().openInputStream(data);
                    if (inputStreamOpenInputStream != null) {
                        Charset defaultCharset = CharsetConstants.DEFAULT_CHARSET;
                        Closeable bufferedReader = new BufferedReader(new InputStreamReader(inputStreamOpenInputStream, defaultCharset), 8192);
                        // A GPX file holding track points is offered as a trace import
                        boolean hasTrackPoint = false;
                        try {
                            // Lines are read lazily, and reading stops at the first line
                            // containing "<trkpt", so a large track is not read to its end.
                            Iterator it = ((BufferedReader) bufferedReader).lines().iterator();
                            while (it.hasNext()) {
                                if (StringUtils.contains((String) it.next(), "<trkpt", false)) {
                                    hasTrackPoint = true;
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            try {
                                throw e;
                            } finally {
                                CloseUtils.closeFinally(bufferedReader, e);
                            }
                        }
                        bufferedReader.close();
                        // "Yes" opens the trace import through OpenUriChoiceListener with selector
                        // 1, and "No" goes to DialogListener with selector 3.
                        if (hasTrackPoint) {
                            String message3 = getResources().getString(R.string.importTraceChoice);
                            DialogFactory.showTwoButtonAlert(
                                    this,
                                    R.string.choice,
                                    message3,
                                    R.string.yes,
                                    R.string.no,
                                    new OpenUriChoiceListener(this, data, 1),
                                    new DialogListener(this, 3),
                                    false
                            ).show();
                            return;
                        }
                    }
                    // Reached for a gpx with no track point or with an unreadable stream.
                    showImportChoice(data);
                    return;
                }
                String[] strArr = {"kml", "fpl", "pln"};
                if (ListUtils2.toSet(strArr).contains(lowerCase)) {
                    showImportChoice(data);
                    return;
                }
                if (lowerCase.equals("csv")) {
                    // The csv is copied into the cache directory under its display name so the
                    // import dialog can work on a local File.
                    File file = new File(getCacheDir(), str);
                    ByteUtils.copyUriToFile(this, data, file);
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    supportFragmentManager.getClass();
                    // The tag check keeps a second UwImportDialog from stacking on top of one
                    // already shown; if one exists the method just ends.
                    if (supportFragmentManager.findFragmentByTag("UWImportDialog") == null) {
                        UwImportDialog importDialog = new UwImportDialog();
                        importDialog.file = file;
                        importDialog.show(supportFragmentManager, "UWImportDialog");
                        return;
                    }
                } else {
                    if (lowerCase.equals("pdf")) {
                        // The pdf lands in the first directory returned by
                        // AppStorage.getStorageDirs(), keeping its display name, with an empty
                        // page argument.
                        openPdfFile(data, new File((File) ListUtils.first(AppStorage.getStorageDirs()), str), "");
                        return;
                    }
                    // Any extension not handled above closes the screen.
                    finish();
                }
            }
        } catch (Throwable undeclared) {
            // Any throwable from the block, such as an IOException from openInputStream, is
            // rethrown without being wrapped; the throw statement exists only to satisfy the
            // compiler, because sneakyThrow never returns.
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown unchanged.
        throw (T) thrown;
    }
}
