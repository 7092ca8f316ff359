/*
 * Runnable that performs one of several UI follow-up actions, chosen by the integer type and
 * applied to subject. Each case casts subject to the class it expects. The cases refresh
 * fragments, invalidate a menu, start a search, cancel a job, scroll the log and the navigation
 * bar to the selected entry, and update status icons. A type that matches no case does nothing.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.activities.NavActivity;
import fr.alvatix.sdvfrnext.ui.StatusView;

import androidx.fragment.app.FragmentActivity;
import kotlinx.coroutines.Job;

public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object subject;

    /**
     * The caller must pair each type with a subject of the class its case casts to; a mismatch
     * throws ClassCastException when run.
     */
    public TaskRunnable(int i, Object obj) {
        this.type = i;
        this.subject = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z;
        switch (this.type) {
            case 0:
                AccountFragment importSession = (AccountFragment) this.subject;
                // Skipped when the fragment has no context, so rows are not built for a detached
                // fragment.
                if (importSession.getContext() != null) {
                    importSession.populateDynamicRows();
                    importSession.populateSyncRows();
                    return;
                }
                return;
            case 2:
                AlternatesDialog fragmentHost = (AlternatesDialog) this.subject;
                LoaderType.runWithProgressDialog(fragmentHost.requireContext(), new DismissAction(0), new LambdaDispatcher(3, fragmentHost), true);
                return;
            case 6:
                ((FragmentActivity) this.subject).invalidateOptionsMenu();
                return;
            case 9:
                ((DirectSearchFragment) this.subject).search();
                return;
            case 15:
                Job job = (Job) this.subject;
                // A null job is tolerated and nothing happens.
                if (job != null) {
                    job.cancel(null);
                    return;
                }
                return;
            case 16:
                LogFragment logFragment = (LogFragment) this.subject;
                float dimension = logFragment.getResources().getDimension(R.dimen.log_half_height);
                float dimension2 = logFragment.getResources().getDimension(R.dimen.log_default_height);
                // The target offset is half a row plus one row per entry up to selectedIndex + 2;
                // for example, a half height of 50, a row of 100 and a selectedIndex of 1 give 50
                // + 300 = 350.
                float f7 = dimension + (dimension2 * (NavManager.selectedIndex + 2));
                View view = logFragment.scrollView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollViewLogDeNav");
                    throw null;
                }
                // Subtracting the view's height puts the target offset at the bottom edge: with a
                // height of 200 the scroll goes to 150. A negative result is passed to scrollTo as
                // it is.
                int height = (int) (f7 - view.getHeight());
                ScrollView scrollView = logFragment.scrollView;
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollViewLogDeNav");
                    throw null;
                }
                scrollView.scrollTo(0, height);
                logFragment.shouldRefresh = false;
                return;
            case 17:
                ((NavigationListPage) this.subject).refreshNavigations();
                return;
            case 18:
                MainActivity mainActivity = (MainActivity) this.subject;
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                mainActivity.updateLocationLayers();
                return;
            case 21:
                final NavActivity navActivity = (NavActivity) this.subject;
                int initialTab = NavActivity.INITIAL_TAB;
                final int dimension3 = (int) navActivity.getResources().getDimension(R.dimen.default_nav_button_width);
                // The selected button spans i7 to i7 + width; for example, a width of 120 and an
                // index of 3 give 360 to 480.
                final int i7 = navActivity.selectedIndex * dimension3;
                final Rect rect = new Rect();
                View view2 = navActivity.horScrollNav;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("horScrollNav");
                    throw null;
                }
                // The visible rect gives the horizontal range that the scroll view currently
                // shows.
                view2.getLocalVisibleRect(rect);
                // Scrolls by the shortfall on whichever side the button is cut off. With a visible
                // range of 0 to 400, the example button scrolls right by 80, and a button left of
                // view scrolls by a negative amount. A fully visible button causes no scroll.
                if (i7 < rect.left) {
                    HorizontalScrollView horizontalScrollView = navActivity.horScrollNav;
                    if (horizontalScrollView != null) {
                        horizontalScrollView.smoothScrollBy(i7 - rect.left, 0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("horScrollNav");
                        throw null;
                    }
                } else if (i7 + dimension3 > rect.right) {
                    HorizontalScrollView horizontalScrollView2 = navActivity.horScrollNav;
                    if (horizontalScrollView2 != null) {
                        horizontalScrollView2.smoothScrollBy((i7 + dimension3) - rect.right, 0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("horScrollNav");
                        throw null;
                    }
                }
                // selectedIndex is reset to 0 after each run, so a later run targets the first
                // button unless the index is set again.
                navActivity.selectedIndex = 0;
                return;
            case 28:
                StatusView statusView = (StatusView) this.subject;
                ImageView imageView = statusView.imgStatusGps;
                if (imageView != null) {
                    // Each icon is shown while its feature is off and hidden while it is on.
                    imageView.setVisibility(true ^ statusView.gpsEnabled ? View.VISIBLE : View.GONE);
                    ImageView imageView2 = statusView.imgStatusTrf;
                    if (imageView2 != null) {
                        imageView2.setVisibility(true ^ statusView.trafficEnabled ? View.VISIBLE : View.GONE);
                        // The whole status view hides only when both GPS and traffic are enabled.
                        statusView.setVisibility((statusView.gpsEnabled && statusView.trafficEnabled) ? View.GONE : View.VISIBLE);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("imgStatusTrf");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("imgStatusGps");
                throw null;
            // The other kinds were library bodies and are not here.
            default:
                return;
        }
    }

}
