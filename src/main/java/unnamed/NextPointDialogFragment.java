/*
 * Shows a dialog describing the selected navigation point and the segment used for it, all read
 * from NavManager's static state. onCreateView sets phone and tablet size percentages and inflates
 * the layout. onViewCreated fills the labels. The dialog dismisses itself when no point is
 * selected or when its content is long-pressed.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.NavigationSegment;

import java.util.Locale;

public final class NextPointDialogFragment extends BaseDialogFragment {
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // * INITIALIZE DIALOG * //
        widthPercent = 90;
        // Tablet values are smaller than the phone values: 65 wide and 50 to 65 high, against 90
        // wide and 70 to 85 high.
        heightPercent = 70;
        minHeightPercent = 70;
        maxHeightPercent = 85;
        tabletWidthPercent = 65;
        tabletHeightPercent = 50;
        tabletMinHeightPercent = 50;
        tabletMaxHeightPercent = 65;
        return inflater.inflate(R.layout.dialog_next_point, container, false);
    }


    @Override
    public final void onViewCreated(View view) {
        // * INITIALIZE COMPONENTS * //
        LinearLayout llyNextPoint = view.findViewById(R.id.llyNextPoint);
        // * SET CLICK ACTIONS * //
        llyNextPoint.setOnLongClickListener(v -> {
            // Returning true marks the long click as consumed.
            dismiss();
            return true;
        });
        TextView lblNextPointName = view.findViewById(R.id.lblNextPointName);
        TextView lblNextPointRmCm = view.findViewById(R.id.lblNextPointRmCm);
        TextView lblNextPointAltitude = view.findViewById(R.id.lblNextPointAltitude);
        TextView lblNextPointTimes = view.findViewById(R.id.lblNextPointTimes);
        TextView lblNextPointWind = view.findViewById(R.id.lblNextPointWind);
        TextView lblNextPointDrift = view.findViewById(R.id.lblNextPointDrift);
        TextView lblNextPointFrequency = view.findViewById(R.id.lblNextPointFrequency);
        Navigation currentNav = NavManager.navigation;
        NavigationPoint cPoint = NavManager.getSelectedPoint();
        if (cPoint != null) {
            // Segments are indexed one below selectedIndex. For example, selectedIndex 3 reads
            // segments.get(2).
            NavigationSegment currentSegment = NavManager.segments.get(NavManager.selectedIndex - 1);
            // * SET CURRENT POINT DATA * //
            lblNextPointName.setText(cPoint.getName());
            String txtNextPointRmCm;
            // With wind data, route and course print as three-digit whole degrees, so 45.4 and
            // 52.6 give "045° (053°)". Without wind, only the route prints, as "045°".
            if (currentSegment.getWind() != null) {
                txtNextPointRmCm = String.format("%s (%s)", String.format(Locale.US, "%03.0f\u00b0", currentSegment.getMagneticRoute()), String.format(Locale.US, "%03.0f\u00b0", currentSegment.getMagneticCourse()));
            } else {
                txtNextPointRmCm = String.format(Locale.US, "%03.0f\u00b0", currentSegment.getMagneticRoute());
            }
            lblNextPointRmCm.setText(txtNextPointRmCm);
            // End altitude goes through UnitConverter from "FT" and prints with no decimals,
            // followed by the unit label in lowercase.
            lblNextPointAltitude.setText(String.format("%s %s", String.format(Locale.US, "%.0f", UnitConverter.convert(currentSegment.getEndAltitude(), "FT", null)), UnitConverter.unitLabel().toLowerCase(Locale.ROOT)));
            // Both times round to whole numbers with an apostrophe, the no-wind value first, so
            // 12.4 and 14.6 give "12' (15')".
            lblNextPointTimes.setText(String.format("%s (%s)", String.format(Locale.US, "%.0f\'", currentSegment.getTimeWithoutWind()), String.format(Locale.US, "%.0f\'", currentSegment.getTimeWithWind())));
            lblNextPointWind.setText(NavManager.formatWindSummary(currentSegment.getWind()));
            lblNextPointDrift.setText(NavManager.formatWind(view.getContext(), currentSegment.getWind()));
            lblNextPointFrequency.setText(cPoint.getFrequency());
        } else {
            // With no selected point, no label is filled and the dialog closes straight away.
            dismiss();
        }
    }
}
