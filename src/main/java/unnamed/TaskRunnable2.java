/*
 * Runs one deferred UI action chosen by the int kind given at construction, applied to a target
 * whose expected class depends on that kind. The actions refresh trace, data or user waypoint
 * lists, toggle a waypoint dialog's sync label, show a download error alert with a retry button,
 * scroll a user activity's tab strip to its selected tab, or request the soft keyboard for a view.
 * Kind and target are fixed when the object is created, so a mismatched pair makes the cast in run
 * throw ClassCastException.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.HorizontalScrollView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.UpdateActivity;
import fr.alvatix.sdvfrnext.activities.UserActivity;

import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable2 implements Runnable {
    public final int type;
    /**
     * Cast in run according to the kind: TracesFragment for 1, DataFragment for 2,
     * UserWaypointDialog for 3, UserWaypointsFragment for 4, UpdateActivity for 5, UserActivity
     * for 6 and View for 7.
     */
    public final Object target;

    public TaskRunnable2(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        int type = this.type;
        Object target = this.target;
        switch (type) {
            case 1:
                ((TracesFragment) target).refreshTraces();
                break;
            case 2:
                ((DataFragment) target).refresh();
                break;
            case 3:
                UserWaypointDialog userWaypointDialog = (UserWaypointDialog) target;
                // Synced waypoints hide the sync label and unsynced ones show it; the label must
                // be bound before this runs.
                if (userWaypointDialog.synced) {
                    View syncLabel = userWaypointDialog.syncLabel;
                    if (syncLabel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lblUwSync");
                        throw null;
                    }
                    syncLabel.setVisibility(View.GONE);
                } else {
                    View syncLabel = userWaypointDialog.syncLabel;
                    if (syncLabel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("lblUwSync");
                        throw null;
                    }
                    syncLabel.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                ((UserWaypointsFragment) target).refresh();
                break;
            case 5:
                UpdateActivity updateActivity = (UpdateActivity) target;
                int resultCode = UpdateActivity.DEFAULT_RESULT_CODE;
                // The retry button's click is handled by UpdateDialogClickListener kind 1 on the
                // same activity.
                DialogFactory.showSingleButtonAlert(updateActivity, R.string.error, updateActivity.getResources().getString(R.string.downloadError), R.string.retry, new UpdateDialogClickListener(updateActivity, 1)).show();
                break;
            case 6:
                UserActivity userActivity = (UserActivity) target;
                int defaultIndex = UserActivity.DEFAULT_INDEX;
                int dimension = (int) userActivity.getResources().getDimension(R.dimen.default_nav_button_width);
                // Every tab button is assumed to share the width from the dimension resource,
                // truncated to whole pixels, so the selected button's left edge is its index times
                // that width.
                int buttonLeft = userActivity.selectedTabIndex * dimension;
                Rect rect = new Rect();
                HorizontalScrollView horizontalScrollView = userActivity.horizontalScrollView;
                if (horizontalScrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("horScrollUser");
                    throw null;
                }
                // The visible rect is in the scroll view's own content coordinates, so its left
                // and right edges can be compared directly with the button's offsets.
                horizontalScrollView.getLocalVisibleRect(rect);
                int visibleLeft = rect.left;
                // Scroll just enough to bring the selected tab button into view.
                if (buttonLeft < visibleLeft) {
                    HorizontalScrollView horizontalScrollView2 = userActivity.horizontalScrollView;
                    if (horizontalScrollView2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("horScrollUser");
                        throw null;
                    }
                    horizontalScrollView2.smoothScrollBy(buttonLeft - visibleLeft, 0);
                } else if (buttonLeft + dimension > rect.right) {
                    HorizontalScrollView horizontalScrollView3 = userActivity.horizontalScrollView;
                    if (horizontalScrollView3 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("horScrollUser");
                        throw null;
                    }
                    horizontalScrollView3.smoothScrollBy((buttonLeft + dimension) - rect.right, 0);
                }
                userActivity.selectedTabIndex = 0;
                break;
            case 7:
                View view = (View) target;
                // Asks the input method service to show the keyboard for this view with the
                // implicit flag.
                view.getContext().getSystemService(InputMethodManager.class).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                break;
            case 8:
                throw null;
            // Kinds 0, 9 and the default were library bodies and are not here.
            default:
                break;
        }
    }
}
