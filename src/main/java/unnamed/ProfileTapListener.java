/*
 * Handles taps on a ProfileView. A double tap turns the tap's x position into a distance along the
 * profile, maps that distance to a geographic point, and opens a dialog that lists the airspaces
 * under the tap at that point, if there are any. A single tap sends the airspaces under the tap to
 * the hosting MainActivity. Both tap handlers and onDoubleTapEvent always return true, so the
 * gesture is always consumed.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.Airspace;
import fr.alvatix.sdvfrnext.models.NavigationSegment;
import fr.alvatix.sdvfrnext.models.TappedArea;
import fr.alvatix.sdvfrnext.ui.ProfileView;

import java.util.ArrayList;
import java.util.Iterator;
import androidx.fragment.app.FragmentManager;

public final class ProfileTapListener implements GestureDetector.OnDoubleTapListener {

    public final ProfileView profileView;

    public ProfileTapListener(ProfileView profileView) {
        this.profileView = profileView;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent motionEvent) {
        Point point;
        ProfileView profileView = this.profileView;
        // The tap's fraction of the view width scales the whole profile distance. For example, a
        // profile distance of 300 on a 600-pixel-wide view with a tap at x = 150 gives 75.
        double x = profileView.getProfileData().getProfileDistance() * (double) motionEvent.getX() / profileView.getWidth();
        // In the dynamic context the point is projected from the last known location along its
        // bearing. Otherwise it is placed on the planned route taken from NavManager.segments.
        boolean h = "DYNAMIC_CONTEXT".equals(profileView.getProfileData().getContext());
        if (!h) {
            ArrayList arrayList2 = NavManager.segments;
            Object obj = null;
            Iterator it = arrayList2.iterator();
            // Find the segment that contains the tapped distance.
            while (true) {
                if (it.hasNext()) {
                    Object next = it.next();
                    NavigationSegment segment = (NavigationSegment) next;
                    // Both ends are inclusive, so a distance that falls exactly on a boundary
                    // shared by two segments matches the earlier one, because it is found first.
                    if (segment.getDistanceSinceDeparture() <= x && x <= segment.getDistanceSinceDeparture() + segment.getDistance()) {
                        obj = next;
                        break;
                    }
                } else {
                    break;
                }
            }
            NavigationSegment segment2 = (NavigationSegment) obj;
            if (segment2 == null) {
                // A distance that is outside every segment still produces a point, from
                // GeoJsonCodec.nullIsland(), so the dialog never receives null.
                point = GeoJsonCodec.nullIsland();
            } else {
                // The point is offset within its segment. For example, a segment that starts at 40
                // with x = 55 puts the point 15 along its true route from its first point.
                point = GeoJsonCodec.destinationPoint(segment2.getFirstPoint().toGeojsonPoint(), segment2.getTrueRoute(), x - segment2.getDistanceSinceDeparture());
            }
        } else {
            // CompassSensor.lastLocation must be non-null on this path.
            point = GeoJsonCodec.destinationPoint(GeoJsonCodec.pointFromLocation(CompassSensor.lastLocation), CompassSensor.lastLocation.getBearing(), x);
        }
        ArrayList findAirspacesAt = ProfileView.findAirspacesAt(profileView, motionEvent);
        if (!findAirspacesAt.isEmpty()) {
            TappedAreaDialogFragment tappedAreaDialogFragment = new TappedAreaDialogFragment();
            tappedAreaDialogFragment.loadAirspaces = false;
            tappedAreaDialogFragment.tapPoint = point;
            Iterator it2 = findAirspacesAt.iterator();
            while (it2.hasNext()) {
                tappedAreaDialogFragment.tappedAreas.add(TappedArea.Companion.fromAirspace((Airspace) it2.next()));
            }
            Context context = profileView.getContext();
            androidx.fragment.app.FragmentActivity activity = null;
            // Shown only from an activity with a fragment manager; otherwise the tap is consumed
            // without a dialog.
            if (context instanceof androidx.fragment.app.FragmentActivity) {
                activity = (androidx.fragment.app.FragmentActivity) context;
            }
            FragmentManager fragmentManager = null;
            if (activity != null) {
                fragmentManager = activity.getSupportFragmentManager();
            }
            if (fragmentManager != null) {
                tappedAreaDialogFragment.show(fragmentManager, "TappedAreaDialog");
            }
        }
        return true;
    }

    @Override
    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        ProfileView profileView = this.profileView;
        ArrayList findAirspacesAt = ProfileView.findAirspacesAt(profileView, motionEvent);
        // With any other host, the single tap only looks up airspaces and does nothing with them,
        // but it is still consumed.
        if (profileView.getContext() instanceof MainActivity) {
            Context context = profileView.getContext();
            MainActivity mainActivity = (MainActivity) context;
            ArrayList arrayList = new ArrayList();
            Iterator it = findAirspacesAt.iterator();
            while (it.hasNext()) {
                arrayList.add(TappedArea.Companion.fromAirspace((Airspace) it.next()));
            }
            mainActivity.showTappedAreas(arrayList);
        }
        return true;
    }
}
