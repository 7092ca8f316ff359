/*
 * Rebuilds the flight log screen from the navigation state held in NavManager, or hands a refresh
 * request back to the fragment, depending on the kind the object was built with. For kind 0 it
 * clears and refills two tables. The segment table gets a header, one row per segment and a totals
 * row. The report table gets a header and one row per navigation point. Headers and rows are
 * tagged with indices and wired to the fragment's shared touch controller, and text is resized by
 * a stored font delta once every row exists. Column order follows the track and time preferences,
 * and rows tied to NavManager.selectedIndex are highlighted.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.CrossCheck;
import fr.alvatix.sdvfrnext.models.Navigation;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.NavigationSegment;
import fr.alvatix.sdvfrnext.models.WintemSlot;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import kotlin.Unit;

/**
 * Callback whose behaviour is chosen by kind: 0 rebuilds the whole log into the fragment's views,
 * and any other value asks the fragment to refresh its log with a false flag.
 */
public final class LogRefresher implements ActionFunction2 {
    /**
     * Selects the branch taken in invoke; it is fixed at construction.
     */
    public final int kind;
    /**
     * Fragment whose tables, labels, controller and preferences-driven layout this callback fills
     * or refreshes.
     */
    public final LogFragment fragment;

    public LogRefresher(int kind, LogFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * The argument is ignored; every path returns Unit.INSTANCE, and all work is done as side
     * effects on the fragment's views.
     */
    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        final LogFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // A null context means the fragment has no host, so kind 0 then does nothing and
                // just returns Unit.
                Context context = fragment.getContext();
                if (context != null) {
                    Navigation startNavigation = NavManager.navigation;
                    // The title reads "navigation title / aircraft registration"; the copyOf call
                    // only builds the two-element argument array for the format.
                    String format = String.format("%s / %s", Arrays.copyOf(new Object[]{NavManager.getNavigation().getTitle(), NavManager.getAircraft().getRegistration()}, 2));
                    // A computedAt of 0 means no wind slot applies, so no slot label is appended;
                    // otherwise the first slot whose timestamp equals computedAt adds " / label".
                    if (NavManager.computedAt != 0) {
                        Iterator slotIterator = WintemRepository.getSlots().iterator();
                        WintemSlot currentSlot = null;
                        while (slotIterator.hasNext()) {
                            WintemSlot wintemSlot = (WintemSlot) slotIterator.next();
                            if (wintemSlot.getTimestamp() == NavManager.computedAt) {
                                currentSlot = wintemSlot;
                                break;
                            }
                        }
                        if (currentSlot != null) {
                            format = format + " / " + currentSlot.getLabel();
                        }
                    }
                    TextView textView = fragment.titleLabel;
                    textView.setText(format);
                    // Both tables are emptied before anything is added, so calling this again
                    // replaces the rows instead of appending a second copy.
                    fragment.segmentsTable.removeAllViews();
                    fragment.reportsTable.removeAllViews();
                    LayoutInflater headerInflater = LayoutInflater.from(context);
                    // Inflating with attachToRoot false and then calling addView gives the header
                    // the table's layout params while keeping control of when it is inserted.
                    View segmentHeader = headerInflater.inflate(R.layout.item_log_segment_header, (ViewGroup) fragment.segmentsTable, false);
                    fragment.segmentsTable.addView(segmentHeader);
                    TextView lblSegmentHeaderPrimaryTrack = (TextView) segmentHeader.findViewById(R.id.lblSegmentHeaderPrimaryTrack);
                    TextView lblSegmentHeaderSecondaryTrack = (TextView) segmentHeader.findViewById(R.id.lblSegmentHeaderSecondaryTrack);
                    // With PREF_LOG_TRACKS on (the default) the header shows magnetic track first
                    // and magnetic heading second; with it off the two titles swap columns,
                    // matching the swap done for each segment row.
                    if (PrefsHelper.prefs.getBoolean("PREF_LOG_TRACKS", true)) {
                        lblSegmentHeaderPrimaryTrack.setText(fragment.getResources().getString(R.string.navSegmentMagTrack));
                        lblSegmentHeaderSecondaryTrack.setText(fragment.getResources().getString(R.string.navSegmentMagHeading));
                    } else {
                        lblSegmentHeaderPrimaryTrack.setText(fragment.getResources().getString(R.string.navSegmentMagHeading));
                        lblSegmentHeaderSecondaryTrack.setText(fragment.getResources().getString(R.string.navSegmentMagTrack));
                    }
                    TextView lblSegmentHeaderPrimaryTime = (TextView) segmentHeader.findViewById(R.id.lblSegmentHeaderPrimaryTime);
                    TextView lblSegmentHeaderSecondaryTime = (TextView) segmentHeader.findViewById(R.id.lblSegmentHeaderSecondaryTime);
                    // Same swap for times: by default the time without wind comes first and the
                    // time with wind second.
                    if (PrefsHelper.prefs.getBoolean("PREF_LOG_TIMES", true)) {
                        lblSegmentHeaderPrimaryTime.setText(fragment.getResources().getString(R.string.navSegmentTimeWithoutWind));
                        lblSegmentHeaderSecondaryTime.setText(fragment.getResources().getString(R.string.navSegmentTimeWithWind));
                    } else {
                        lblSegmentHeaderPrimaryTime.setText(fragment.getResources().getString(R.string.navSegmentTimeWithWind));
                        lblSegmentHeaderSecondaryTime.setText(fragment.getResources().getString(R.string.navSegmentTimeWithoutWind));
                    }
                    LinearLayout llySegmentHeaderTracks = (LinearLayout) segmentHeader.findViewById(R.id.llySegmentHeaderTracks);
                    LinearLayout llySegmentHeaderTimes = (LinearLayout) segmentHeader.findViewById(R.id.llySegmentHeaderTimes);
                    // A selected index of 0 means the first point is current, so the header's time
                    // cell gets the shape that reaches down toward the first segment row.
                    if (NavManager.selectedIndex == 0) {
                        llySegmentHeaderTimes.setBackgroundResource(R.drawable.log_shape_header_extb_current);
                    }
                    // Header cells carry tag -1, which keeps them apart from segment rows, whose
                    // tags are their 0-based indices, when the shared touch controller reads the
                    // tag.
                    llySegmentHeaderTracks.setTag(-1);
                    llySegmentHeaderTimes.setTag(-1);
                    llySegmentHeaderTracks.setOnTouchListener(fragment.logController);
                    llySegmentHeaderTimes.setOnTouchListener(fragment.logController);
                    LayoutInflater reportHeaderInflater = LayoutInflater.from(context);
                    View reportHeader = reportHeaderInflater.inflate(R.layout.item_log_report_header, (ViewGroup) fragment.reportsTable, false);
                    fragment.reportsTable.addView(reportHeader);
                    TextView lblReportHeaderEstimateTime = (TextView) reportHeader.findViewById(R.id.lblReportHeaderEstimateTime);
                    TextView lblReportHeaderRealTime = (TextView) reportHeader.findViewById(R.id.lblReportHeaderRealTime);
                    // One listener of kind 1 is shared by both report header time labels, so
                    // tapping either one triggers the same action.
                    LogButtonClickListener logButtonClickListener = new LogButtonClickListener(1, fragment);
                    lblReportHeaderEstimateTime.setOnClickListener(logButtonClickListener);
                    lblReportHeaderRealTime.setOnClickListener(logButtonClickListener);
                    // Segments are walked in list order with a 0-based index that drives the row
                    // tag, the striping and the highlight checks below.
                    Iterator segmentIterator = NavManager.segments.iterator();
                    int index = 0;
                    while (segmentIterator.hasNext()) {
                        int nextIndex = index + 1;
                        final NavigationSegment navigationSegment = (NavigationSegment) segmentIterator.next();
                        LayoutInflater segmentInflater = LayoutInflater.from(context);
                        View segmentView = segmentInflater.inflate(R.layout.item_log_segment, (ViewGroup) fragment.segmentsTable, false);
                        fragment.segmentsTable.addView(segmentView);
                        ImageView imgSegmentVariation = (ImageView) segmentView.findViewById(R.id.imgSegmentVariation);
                        TextView lblSegmentAltitude = (TextView) segmentView.findViewById(R.id.lblSegmentAltitude);
                        TextView lblSegmentMinAltitude = (TextView) segmentView.findViewById(R.id.lblSegmentMinAltitude);
                        TextView lblSegmentSecondaryTrack = (TextView) segmentView.findViewById(R.id.lblSegmentSecondaryTrack);
                        TextView lblSegmentPrimaryTrack = (TextView) segmentView.findViewById(R.id.lblSegmentPrimaryTrack);
                        TextView lblSegmentDistSinceDep = (TextView) segmentView.findViewById(R.id.lblSegmentDistSinceDep);
                        TextView lblSegmentDist = (TextView) segmentView.findViewById(R.id.lblSegmentDist);
                        TextView lblSegmentDistToArr = (TextView) segmentView.findViewById(R.id.lblSegmentDistToArr);
                        TextView lblSegmentPrimaryTime = (TextView) segmentView.findViewById(R.id.lblSegmentPrimaryTime);
                        TextView lblSegmentSecondaryTime = (TextView) segmentView.findViewById(R.id.lblSegmentSecondaryTime);
                        LinearLayout llySegmentAltitudes = (LinearLayout) segmentView.findViewById(R.id.llySegmentAltitudes);
                        // The segment index in the tag lets the touch controller know which
                        // segment's altitude cell was touched.
                        llySegmentAltitudes.setTag(Integer.valueOf(index));
                        llySegmentAltitudes.setOnTouchListener(fragment.logController);
                        // Arrow icon priority: climb wins over descent, and a segment that is
                        // neither shows the cruise arrow.
                        imgSegmentVariation.setImageDrawable(context.getDrawable(navigationSegment.getClimb() ? R.drawable.ic_arrow_climb
                                : navigationSegment.getDescent() ? R.drawable.ic_arrow_descent : R.drawable.ic_arrow_cruise));
                        // The end altitude is stored in feet and converted before it is formatted
                        // as a whole number.
                        lblSegmentAltitude.setText(MiscHelpers.formatWhole(UnitConverter.convertAltitude(navigationSegment.getEndAltitude(), "FT", null)));
                        // Red is used only when elevation data exists and the end altitude is
                        // below the minimum, for example end 2000 with minimum 2500. Otherwise the
                        // label turns orange when the segment could not complete its climb or
                        // descent, and keeps its default colour if not.
                        if (!navigationSegment.getElevationAvailable() || navigationSegment.getEndAltitude() >= navigationSegment.getMinAltitude()) {
                            if (navigationSegment.getUnableToClimbDescent()) {
                                lblSegmentAltitude.setTextColor(Color.parseColor("#FF8C00"));
                            }
                        } else {
                            lblSegmentAltitude.setTextColor(Color.RED);
                        }
                        double minAltitude = UnitConverter.convertAltitude(navigationSegment.getMinAltitude(), "FT", null);
                        // Without elevation data the minimum altitude cell is left blank rather
                        // than showing a value.
                        if (navigationSegment.getElevationAvailable()) {
                            lblSegmentMinAltitude.setText(MiscHelpers.formatWhole(minAltitude));
                        } else {
                            lblSegmentMinAltitude.setText(R.string.empty);
                        }
                        // The route goes to the primary or secondary column depending on the track preference, the course to the other one
                        TextView primary = PrefsHelper.prefs.getBoolean("PREF_LOG_TRACKS", true) ? lblSegmentPrimaryTrack : lblSegmentSecondaryTrack;
                        Object[] routeArgs = {Double.valueOf(navigationSegment.getMagneticRoute())};
                        Locale locale = Locale.US;
                        FormatHelper.formatToView(routeArgs, 1, locale, "%03.0f°", primary);
                        // When the preference is off, the route was written into the secondary
                        // label, so the secondary variable is pointed at the primary label and the
                        // course lands in the other column.
                        if (!PrefsHelper.prefs.getBoolean("PREF_LOG_TRACKS", true)) {
                            lblSegmentSecondaryTrack = lblSegmentPrimaryTrack;
                        }
                        // A segment without wind has no course to show, so that cell is blanked.
                        if (navigationSegment.getWind() == null) {
                            lblSegmentSecondaryTrack.setText(R.string.empty);
                        } else {
                            FormatHelper.formatToView(new Object[]{Double.valueOf(navigationSegment.getMagneticCourse())}, 1, locale, "%03.0f°", lblSegmentSecondaryTrack);
                        }
                        // All three distances are stored in nautical miles and converted before
                        // formatting.
                        lblSegmentDistSinceDep.setText(MiscHelpers.formatWhole(UnitConverter.convertDistance(navigationSegment.getDistanceSinceDeparture(), "NM", null)));
                        lblSegmentDist.setText(MiscHelpers.formatWhole(UnitConverter.convertDistance(navigationSegment.getDistance(), "NM", null)));
                        lblSegmentDistToArr.setText(MiscHelpers.formatWhole(UnitConverter.convertDistance(navigationSegment.getDistanceToArrival(), "NM", null)));
                        // Same column swap as the tracks: the time without wind goes to the
                        // preferred column, and the variable redirect below puts the time with
                        // wind in the other one.
                        TextView primaryTime = PrefsHelper.prefs.getBoolean("PREF_LOG_TIMES", true) ? lblSegmentPrimaryTime : lblSegmentSecondaryTime;
                        primaryTime.setText(MiscHelpers.formatWholePrime(navigationSegment.getTimeWithoutWind()));
                        if (!PrefsHelper.prefs.getBoolean("PREF_LOG_TIMES", true)) {
                            lblSegmentSecondaryTime = lblSegmentPrimaryTime;
                        }
                        // Without wind the time with wind cannot be given, so that cell stays
                        // empty.
                        if (navigationSegment.getWind() == null) {
                            lblSegmentSecondaryTime.setText(R.string.empty);
                        } else {
                            lblSegmentSecondaryTime.setText(MiscHelpers.formatWholePrime(navigationSegment.getTimeWithWind()));
                        }
                        // These views are looked up again by id only to set backgrounds; the
                        // altitudes one is the same layout that received the tag above.
                        View llySegmentAltitudes2 = segmentView.findViewById(R.id.llySegmentAltitudes);
                        View llySegmentTracks = segmentView.findViewById(R.id.llySegmentTracks);
                        View llySegmentDistances = segmentView.findViewById(R.id.llySegmentDistances);
                        View llySegmentTimes = segmentView.findViewById(R.id.llySegmentTimes);
                        // Even rows get gray cells and a time shape extending at the bottom; odd
                        // rows keep their default cell backgrounds and only get a time shape
                        // extending at the top, which gives alternating stripes.
                        int parity = index % 2;
                        if (parity == 0) {
                            llySegmentAltitudes2.setBackgroundResource(R.drawable.log_shape_rectangle_gray);
                            llySegmentTracks.setBackgroundResource(R.drawable.log_shape_rectangle_gray);
                            llySegmentDistances.setBackgroundResource(R.drawable.log_shape_rectangle_gray);
                            llySegmentTimes.setBackgroundResource(R.drawable.log_shape_time_gray_extb_gray);
                        } else {
                            llySegmentTimes.setBackgroundResource(R.drawable.log_shape_time_gray_extt_gray);
                        }
                        // With selectedIndex 2, row 1 (the segment ending at point 2) gets the
                        // current style on every cell. Row 2 (starting at point 2) only gets a
                        // time cell whose top extension is current, so the highlight spans the
                        // boundary between them.
                        if (index == NavManager.selectedIndex - 1) {
                            llySegmentAltitudes2.setBackgroundResource(R.drawable.log_shape_rectangle_current);
                            llySegmentTracks.setBackgroundResource(R.drawable.log_shape_rectangle_current);
                            llySegmentDistances.setBackgroundResource(R.drawable.log_shape_rectangle_current);
                            if (parity == 0) {
                                llySegmentTimes.setBackgroundResource(R.drawable.log_shape_time_current_extb_current);
                            } else {
                                llySegmentTimes.setBackgroundResource(R.drawable.log_shape_time_current_extt_gray_extb_current);
                            }
                        } else {
                            if (index == NavManager.selectedIndex) {
                                if (parity == 0) {
                                    llySegmentTimes.setBackgroundResource(R.drawable.log_shape_time_gray_extt_current_extb_gray);
                                } else {
                                    llySegmentTimes.setBackgroundResource(R.drawable.log_shape_time_extt_current);
                                }
                            }
                        }
                        // nextIndex was taken before the body, so the index advances once per
                        // segment whatever branch ran.
                        index = nextIndex;
                    }
                    Navigation navigation = NavManager.navigation;
                    // Closing row with the totals of the whole navigation
                    if (!NavManager.segments.isEmpty()) {
                        LayoutInflater totalInflater = LayoutInflater.from(context);
                        View totalView = totalInflater.inflate(R.layout.item_log_segment, (ViewGroup) fragment.segmentsTable, false);
                        fragment.segmentsTable.addView(totalView);
                        ImageView imgSegmentVariation2 = (ImageView) totalView.findViewById(R.id.imgSegmentVariation);
                        TextView lblSegmentAltitude2 = (TextView) totalView.findViewById(R.id.lblSegmentAltitude);
                        TextView lblSegmentMinAltitude2 = (TextView) totalView.findViewById(R.id.lblSegmentMinAltitude);
                        TextView lblSegmentSecondaryTrack2 = (TextView) totalView.findViewById(R.id.lblSegmentSecondaryTrack);
                        TextView lblSegmentPrimaryTrack2 = (TextView) totalView.findViewById(R.id.lblSegmentPrimaryTrack);
                        TextView lblSegmentDistSinceDep2 = (TextView) totalView.findViewById(R.id.lblSegmentDistSinceDep);
                        TextView lblSegmentDist2 = (TextView) totalView.findViewById(R.id.lblSegmentDist);
                        TextView lblSegmentDistToArr2 = (TextView) totalView.findViewById(R.id.lblSegmentDistToArr);
                        TextView lblSegmentPrimaryTime2 = (TextView) totalView.findViewById(R.id.lblSegmentPrimaryTime);
                        TextView lblSegmentSecondaryTime2 = (TextView) totalView.findViewById(R.id.lblSegmentSecondaryTime);
                        // The cells keep their space, so the distance and time columns stay
                        // aligned with the rows above.
                        imgSegmentVariation2.setVisibility(View.INVISIBLE);
                        lblSegmentAltitude2.setVisibility(View.INVISIBLE);
                        lblSegmentMinAltitude2.setVisibility(View.INVISIBLE);
                        lblSegmentSecondaryTrack2.setVisibility(View.INVISIBLE);
                        lblSegmentPrimaryTrack2.setVisibility(View.INVISIBLE);
                        // The total distance is converted here from the PREF_DISTANCE_UNIT setting
                        // instead of UnitConverter: NM keeps the value, KM multiplies by 1.852
                        // (100 NM gives 185.2 km), and any other unit sets it to -1 before
                        // formatting.
                        double totalDistance = NavManager.getNavigation().getDistance();
                        String distanceUnit = PrefsHelper.getStringOrDefault("PREF_DISTANCE_UNIT", "NM");
                        if (distanceUnit.equals("KM")) {
                            totalDistance *= 1.852d;
                        } else if (!distanceUnit.equals("NM")) {
                            totalDistance = -1.0d;
                        }
                        // The same total is shown both as distance since departure and as segment
                        // distance, and the to-arrival cell is blank.
                        lblSegmentDistSinceDep2.setText(MiscHelpers.formatWhole(totalDistance));
                        lblSegmentDist2.setText(MiscHelpers.formatWhole(totalDistance));
                        lblSegmentDistToArr2.setText(fragment.getResources().getString(R.string.empty));
                        // The time without wind goes to the preferred column; when times are in
                        // default order, the primary variable is then pointed at the secondary
                        // label, so the time with wind is written to the other column either way.
                        TextView primaryTime2 = PrefsHelper.prefs.getBoolean("PREF_LOG_TIMES", true) ? lblSegmentPrimaryTime2 : lblSegmentSecondaryTime2;
                        primaryTime2.setText(MiscHelpers.formatWholePrime(NavManager.getNavigation().getTimeWithoutWind()));
                        if (PrefsHelper.prefs.getBoolean("PREF_LOG_TIMES", true)) {
                            lblSegmentPrimaryTime2 = lblSegmentSecondaryTime2;
                        }
                        // If NavManager reports any segment without wind, the total time with wind
                        // is left blank instead of being shown.
                        if (NavManager.hasSegmentsWithoutWind()) {
                            lblSegmentPrimaryTime2.setText(R.string.empty);
                        } else {
                            lblSegmentPrimaryTime2.setText(MiscHelpers.formatWholePrime(NavManager.getNavigation().getTimeWithWind()));
                        }
                        View llySegmentAltitudes3 = totalView.findViewById(R.id.llySegmentAltitudes);
                        View llySegmentTracks2 = totalView.findViewById(R.id.llySegmentTracks);
                        View llySegmentDistances2 = totalView.findViewById(R.id.llySegmentDistances);
                        View llySegmentTimes2 = totalView.findViewById(R.id.llySegmentTimes);
                        // The totals row is striped gray when the navigation has an odd number of
                        // points. When the last point is selected, its time cell gets the current
                        // top extension so it joins the highlight from the row above.
                        if (NavManager.getNavigation().getNavigationPoints().size() % 2 != 0) {
                            llySegmentAltitudes3.setBackgroundResource(R.drawable.log_shape_rectangle_gray);
                            llySegmentTracks2.setBackgroundResource(R.drawable.log_shape_rectangle_gray);
                            llySegmentDistances2.setBackgroundResource(R.drawable.log_shape_rectangle_gray);
                            if (NavManager.selectedIndex == NavManager.getLastPointIndex()) {
                                llySegmentTimes2.setBackgroundResource(R.drawable.log_shape_time_gray_extt_current);
                            } else {
                                llySegmentTimes2.setBackgroundResource(R.drawable.log_shape_time_gray);
                            }
                        } else if (NavManager.selectedIndex == NavManager.getLastPointIndex()) {
                            llySegmentTimes2.setBackgroundResource(R.drawable.log_shape_time_extt_current);
                        } else {
                            llySegmentTimes2.setBackgroundResource(R.drawable.log_shape_time_gray_extt_gray);
                        }
                    }
                    // The report table gets one row per point only when there are at least two
                    // points; with zero or one point only its header remains.
                    if (NavManager.getNavigation().getNavigationPoints().size() > 1) {
                        Iterator<NavigationPoint> pointIterator = NavManager.getNavigation().getNavigationPoints().iterator();
                        int pointIndex = 0;
                        while (pointIterator.hasNext()) {
                            int nextPointIndex = pointIndex + 1;
                            NavigationPoint navigationPoint = pointIterator.next();
                            LayoutInflater reportInflater = LayoutInflater.from(context);
                            View reportView = reportInflater.inflate(R.layout.item_log_report, (ViewGroup) fragment.reportsTable, false);
                            fragment.reportsTable.addView(reportView);
                            // The row and each touchable cell carry the point's 0-based index so
                            // the shared touch controller can tell which point and which cell was
                            // touched.
                            reportView.setTag(Integer.valueOf(pointIndex));
                            TextView lblReportLabel = (TextView) reportView.findViewById(R.id.lblReportLabel);
                            TextView lblReportFreq = (TextView) reportView.findViewById(R.id.lblReportFreq);
                            TextView lblReportEstimateTime = (TextView) reportView.findViewById(R.id.lblReportEstimateTime);
                            TextView lblReportRealTime = (TextView) reportView.findViewById(R.id.lblReportRealTime);
                            TextView lblReportObs1 = (TextView) reportView.findViewById(R.id.lblReportObs1);
                            TextView lblReportObs2 = (TextView) reportView.findViewById(R.id.lblReportObs2);
                            TextView lblReportObs3 = (TextView) reportView.findViewById(R.id.lblReportObs3);
                            TextView lblReportObs4 = (TextView) reportView.findViewById(R.id.lblReportObs4);
                            TextView lblReportNotes = (TextView) reportView.findViewById(R.id.lblReportNotes);
                            // These lookups return the same views as the ones just above. They are
                            // used only for tagging and listener wiring, with the notes view cast
                            // to LogTextView.
                            TextView lblReportLabel2 = (TextView) reportView.findViewById(R.id.lblReportLabel);
                            TextView lblReportFreq2 = (TextView) reportView.findViewById(R.id.lblReportFreq);
                            TextView lblReportEstimateTime2 = (TextView) reportView.findViewById(R.id.lblReportEstimateTime);
                            TextView lblReportRealTime2 = (TextView) reportView.findViewById(R.id.lblReportRealTime);
                            LinearLayout llyObs = (LinearLayout) reportView.findViewById(R.id.llyObs);
                            LogTextView lblReportNotes2 = (LogTextView) reportView.findViewById(R.id.lblReportNotes);
                            lblReportLabel2.setTag(Integer.valueOf(pointIndex));
                            lblReportFreq2.setTag(Integer.valueOf(pointIndex));
                            lblReportEstimateTime2.setTag(Integer.valueOf(pointIndex));
                            lblReportRealTime2.setTag(Integer.valueOf(pointIndex));
                            llyObs.setTag(Integer.valueOf(pointIndex));
                            lblReportNotes2.setTag(Integer.valueOf(pointIndex));
                            lblReportLabel2.setOnTouchListener(fragment.logController);
                            lblReportFreq2.setOnTouchListener(fragment.logController);
                            lblReportEstimateTime2.setOnTouchListener(fragment.logController);
                            lblReportRealTime2.setOnTouchListener(fragment.logController);
                            llyObs.setOnTouchListener(fragment.logController);
                            lblReportNotes2.setOnTouchListener(fragment.logController);
                            lblReportLabel.setText(navigationPoint.getName());
                            lblReportFreq.setText(navigationPoint.getFrequency());
                            // A missing estimated time leaves the cell blank; otherwise it is
                            // shown as 24-hour HH:mm, for example 14:05, using a new French-locale
                            // formatter for each value.
                            if (navigationPoint.getEstimatedTime() == null) {
                                lblReportEstimateTime.setText(R.string.empty);
                            } else {
                                Date estimatedTime = navigationPoint.getEstimatedTime();
                                long estimatedMillis = estimatedTime.getTime();
                                lblReportEstimateTime.setText(new SimpleDateFormat("HH:mm", Locale.FRANCE).format(new Date(estimatedMillis)));
                            }
                            if (navigationPoint.getRealTime() == null) {
                                lblReportRealTime.setText(R.string.empty);
                            } else {
                                Date realTime = navigationPoint.getRealTime();
                                long realMillis = realTime.getTime();
                                lblReportRealTime.setText(new SimpleDateFormat("HH:mm", Locale.FRANCE).format(new Date(realMillis)));
                            }
                            // Cross-check data is rebuilt from the point's stored fields; when
                            // none can be built, both observation lines are blanked.
                            CrossCheck crossCheck = CrossCheck.Companion.fromPersist(navigationPoint);
                            if (crossCheck != null) {
                                lblReportObs1.setText(crossCheck.toLogLine1());
                                lblReportObs2.setText(crossCheck.toLogLine2());
                            } else {
                                lblReportObs1.setText(R.string.empty);
                                lblReportObs2.setText(R.string.empty);
                            }
                            // The segment starting at this point provides the wind observations
                            ArrayList segments = NavManager.segments;
                            int segmentCount = segments.size();
                            int segmentIndex = 0;
                            NavigationSegment pointSegment = null;
                            // A linear scan picks the first segment whose first point equals this
                            // point. Objects.equals keeps a null first point from throwing, and a
                            // point that starts no segment leaves both wind lines empty.
                            while (segmentIndex < segmentCount) {
                                NavigationSegment candidate = (NavigationSegment) segments.get(segmentIndex);
                                segmentIndex++;
                                if (Objects.equals(candidate.getFirstPoint(), navigationPoint)) {
                                    pointSegment = candidate;
                                    break;
                                }
                            }
                            if (pointSegment != null) {
                                Navigation navigation2 = NavManager.navigation;
                                lblReportObs3.setText(NavManager.formatWindSummary(pointSegment.getWind()));
                                lblReportObs4.setText(NavManager.formatWind(context, pointSegment.getWind()));
                            } else {
                                lblReportObs3.setText(R.string.empty);
                                lblReportObs4.setText(R.string.empty);
                            }
                            // Notes are set on the same view that was tagged and wired to the
                            // touch controller above.
                            lblReportNotes.setText(navigationPoint.getNotes());
                            // Odd points get the alternate background. The selected-point colour
                            // is applied after it, so a selected odd row shows the current colour.
                            if (pointIndex % 2 != 0) {
                                reportView.setBackgroundColor(reportView.getContext().getColor(R.color.alternateBackground));
                            }
                            if (pointIndex == NavManager.selectedIndex) {
                                reportView.setBackgroundColor(reportView.getContext().getColor(R.color.currentPoint));
                            }
                            // The point index advances once per point, keeping the tags aligned
                            // with the navigation's point order.
                            pointIndex = nextPointIndex;
                        }
                    }
                    // Runs after every row has been inflated, so the new views get the delta as
                    // well. The delta is added to the current size with a floor of 5 px: 30 px with
                    // delta -4 gives 26 px, 7 px with -4 gives 5 px.
                    int fontDelta = PrefsHelper.prefs.getInt("PREF_LOG_DELTA_FONT", 0);
                    // The text views are collected from the whole log layout, so header, segment,
                    // total and report rows are all resized together.
                    LinearLayout linearLayout = fragment.logLayout;
                    Iterator textViewIterator = LogFragment.collectTextViews(linearLayout).iterator();
                    while (textViewIterator.hasNext()) {
                        TextView textView2 = (TextView) textViewIterator.next();
                        textView2.setTextSize(TypedValue.COMPLEX_UNIT_PX, Math.max(textView2.getTextSize() + fontDelta, 5.0f));
                    }
                    // When the fragment asks for it, a task of kind 16 is posted to the scroll
                    // view's queue, so it runs after this rebuild has finished rather than in the
                    // middle of it.
                    if (fragment.shouldRefresh) {
                        View view = fragment.scrollView;
                        view.post(new TaskRunnable(16, fragment));
                        return unit;
                    }
                }
                return unit;
            // Every kind other than 0 only asks the fragment to refresh its log, passing false.
            default:
                fragment.refreshLog(false);
                return unit;
        }
    }
}
