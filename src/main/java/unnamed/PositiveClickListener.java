package unnamed;

import android.content.Context;
import android.content.DialogInterface;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.UserWaypoint;

import java.util.ArrayList;

/**
 * Positive button of a dialog; kind picks the action and the types of target and payload.
 * Kind 3: OK of the navigation export dialog, target the navigation page, payload the chosen
 * format. Kind 8: "yes" to saving an edited user waypoint, target the UserWaypointDialog, payload
 * its context.
 * Kind 4: "now" on the document update prompt, target the documents to download, payload the
 * context. Kind 5: "yes" to deleting a user waypoint, target the waypoint, payload the MainActivity.
 * Kind 7: OK of a slider dialog, target its SliderCallback, payload the SeekBarDialog.
 */
public final class PositiveClickListener implements DialogInterface.OnClickListener {
    public final Object target;
    public final int kind;
    public final Object payload;

    public PositiveClickListener(Object target, int kind, Object payload) {
        this.target = target;
        this.kind = kind;
        this.payload = payload;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 3: {
                // OK of the navigation export dialog: the navigation is exported in the chosen
                // format while the page is shown.
                NavigationFragment fragment = (NavigationFragment) this.target;
                kotlin.jvm.internal.Ref.ObjectRef type = (kotlin.jvm.internal.Ref.ObjectRef) this.payload;
                Coroutines.launch(CoroutineUtils.lifecycleScope(fragment.getViewLifecycleOwner()), null, null,
                        new NavigationExportTask(fragment, (String) type.element), 3);
                return;
            }
            case 8: {
                // "yes" to keeping the edits of the user waypoint dialog: the edits are saved
                // (then synced), and the list or map showing it is drawn again.
                UserWaypointDialog dialog = (UserWaypointDialog) this.target;
                Context context = (Context) this.payload;
                // The original takes the copy's content, so that a stored waypoint is updated under
                // its own localId (the copy has a new one) rather than stored a second time.
                dialog.getOriginalWaypoint().from(dialog.getCopiedWaypoint());
                FilterPrefs.saveWaypoint(dialog.getOriginalWaypoint(), true);
                FilterCache.entries.clear();
                if (dialog.callbacks instanceof UserWaypointsFragment) {
                    ((UserWaypointsFragment) dialog.callbacks).reloadUserWaypoints();
                    ((UserWaypointsFragment) dialog.callbacks).refreshView();
                }
                if (context instanceof MainActivity) {
                    ((MainActivity) context).refreshWaypointLayer();
                }
                return;
            }
            case 4: {
                ArrayList updates = (ArrayList) this.target;
                Context context = (Context) this.payload;
                DocumentManager.INSTANCE.startDownload(context.getString(R.string.documents), updates, false);
                return;
            }
            case 5: {
                // "yes" to deleting a user waypoint from the map's circle menu: it is kept as
                // deleted for the sync, and the layer is drawn again without it.
                UserWaypoint waypoint = (UserWaypoint) this.target;
                MainActivity activity = (MainActivity) this.payload;
                waypoint.setSoftDeleted(true);
                FilterPrefs.saveWaypoint(waypoint, true);
                FilterCache.entries.clear();
                activity.refreshWaypointLayer();
                return;
            }
            case 7: {
                SliderCallback callback = (SliderCallback) this.target;
                SeekBarDialog seekBarDialog = (SeekBarDialog) this.payload;
                callback.onValueChanged(seekBarDialog.computeValue());
                return;
            }
        }
    }
}
