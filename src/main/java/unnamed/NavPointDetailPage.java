/*
 * Shows a navigation point's latitude and longitude as text. The point is found through the
 * pointIndex of the parent NavPointDialog when the view is created, so this page must be a child
 * of that dialog.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.NavigationPoint;

/**
 * The coordinates page of a navigation point, in the coordinate format of the settings.
 */
public final class NavPointDetailPage extends BaseFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.page_nav_point_coordinates, container, false);
    }

    @Override
    public final void onViewCreated(View view) {
        // The cast fails if the parent fragment is not a NavPointDialog; the text is set once here
        // and not refreshed if the point changes later.
        NavigationPoint point = NavManager.getPoint(((NavPointDialog) getParentFragment()).pointIndex);
        ((TextView) view.findViewById(R.id.lblNavPointLatitude)).setText(MiscHelpers.formatCoordinate(point.getLat(), true, null));
        ((TextView) view.findViewById(R.id.lblNavPointLongitude)).setText(MiscHelpers.formatCoordinate(point.getLon(), false, null));
    }
}
