package unnamed;

import android.content.DialogInterface;
import android.net.Uri;

import fr.alvatix.sdvfrnext.activities.OpenActivity;

/**
 * The yes button of OpenActivity's import question: kind 0 imports the file as a navigation, 1 as
 * a trace.
 */
public final class OpenUriChoiceListener implements DialogInterface.OnClickListener {
    public final OpenActivity activity;
    public final Uri uri;
    public final int kind;

    public OpenUriChoiceListener(OpenActivity activity, Uri uri, int kind) {
        this.activity = activity;
        this.uri = uri;
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new OpenUriTask(this.activity, this.uri, this.kind).invoke();
    }
}
