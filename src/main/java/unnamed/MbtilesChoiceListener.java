package unnamed;

import android.content.DialogInterface;
import android.net.Uri;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.OpenActivity;

import java.io.File;

import kotlin.Unit;

/**
 * The two buttons of OpenActivity's MBTiles question: kind 0 adds the file as a map (the maps
 * folder), 1 as an overlay (the overlays folder). The copy runs behind a wait dialog, then a
 * message says the file is ready and closes the activity.
 */
public final class MbtilesChoiceListener implements DialogInterface.OnClickListener {
    public final OpenActivity activity;
    public final Uri uri;
    public final String name;
    public final int kind;

    public MbtilesChoiceListener(OpenActivity activity, Uri uri, String name, int kind) {
        this.activity = activity;
        this.uri = uri;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        File dir = this.kind == 0 ? AppStorage.listDirs(this.activity, "maps", true).get(0) : AppStorage.listOverlayDirs().get(0);
        LoaderType.runWithProgressDialog(this.activity, new UriCopyTask(this.activity, this.uri, new File(dir, this.name), this.kind), result -> {
            DialogFactory.showSingleButtonAlert(this.activity, R.string.success, this.activity.getString(R.string.mbtilesReady, this.name), R.string.ok,
                    new DialogListener(this.activity, 0)).show();
            return Unit.INSTANCE;
        }, true);
    }
}
