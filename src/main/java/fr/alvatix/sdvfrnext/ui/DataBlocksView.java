/*
 * Renders a grid of six configurable flight-data text blocks (speed, tracks, altitudes, wind, QNH,
 * waypoint data, times) from the shared GPS fix in CompassSensor and navigation state in
 * NavManager. updateBlocks reads, for the active preset, a metric name and colour for each block
 * from preferences and passes the name to formatBlock, which returns the display string or a
 * dashed placeholder. Elevation, QNH and wind are cached in fields together with the fix they were
 * computed for, and they are looked up again only after enough movement, climb or time. A runnable
 * on the main-thread handler is posted while the view is attached and shown, and removed
 * otherwise.
 */
package fr.alvatix.sdvfrnext.ui;

import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Aircraft;
import fr.alvatix.sdvfrnext.models.Metar;
import fr.alvatix.sdvfrnext.models.NavigationPoint;
import fr.alvatix.sdvfrnext.models.NavigationSegment;
import fr.alvatix.sdvfrnext.models.NavigationWind;
import fr.alvatix.sdvfrnext.models.Wintem;
import fr.alvatix.sdvfrnext.models.WintemLayer;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringUtils;
import unnamed.NavManager;
import unnamed.PrefsHelper;
import unnamed.DataManager;
import unnamed.ErrorRunnable;
import unnamed.AppStorage;
import unnamed.MiscHelpers;
import unnamed.CompassSensor;
import unnamed.DatabaseManager;
import unnamed.MathUtil;
import unnamed.FormatHelper;
import unnamed.UnitConverter;
import unnamed.GeoUtils;
import unnamed.WintemRepository;

public final class DataBlocksView extends LinearLayout {
    public static final int ZERO = (-4 + 4);
    /**
     * Starts at 0, so the first "eta" block always triggers NavManager.recalculate; after that, it
     * recalculates at most once every 20 minutes.
     */
    public long lastEtaUpdate;
    /**
     * True while the runnable is posted, so repeated attach and visibility callbacks post it only
     * once.
     */
    public boolean scheduled;
    /**
     * 1 selects the first set of preference keys; any other value selects the keys ending in "_2".
     */
    public int preset;
    public final Handler handler;
    /**
     * Posted by updateScheduling and removed on detach or when the view is no longer shown.
     */
    public final ErrorRunnable runnable;


    /**
     * Null until updateWindIfMoved finds a layer and value for the current position; while null,
     * the wind blocks show placeholders.
     */
    public Wintem wintem;
    /**
     * The fix that the cached wintem was looked up for. The initial empty Location has time 0, so
     * the first check always passes the 10-minute test.
     */
    public Location windLocation;
    public NavigationWind wind;
    /**
     * Ground elevation, subtracted from altitude in feet; null when the lookup returned -9999 or
     * none was made yet.
     */
    public Integer elevation;
    public Location elevationLocation;
    /**
     * A "Q" or "A" token taken from the nearest recent METAR, or null, which shows "Q----".
     */
    public String qnhValue;
    /**
     * Starts at 0, so the first "qnh" block always exceeds the 3-minute limit and performs a
     * lookup.
     */
    public long lastQnhTime;
    public Location qnhLocation;

    //region Init
    public DataBlocksView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Placeholder fixes with zero coordinates and time, so the first distance checks against a
        // real position trigger the cached lookups.
        this.windLocation = new Location("gps");
        this.wind = new NavigationWind();
        this.elevationLocation = new Location("gps");
        this.qnhLocation = new Location("gps");
        this.handler = new Handler(Looper.getMainLooper());
        this.runnable = new ErrorRunnable(3, this);
        this.preset = 1;


        // Inflates the six block labels directly into this layout; updateBlocks and updateTime
        // find them by id.
        LayoutInflater.from(this.getContext()).inflate(R.layout.data_blocks, this, true);
    }
    //endregion

    public static ArrayList findTextViews(final ViewGroup container) {
        // Walks the tree depth first and collects every AutoTextView; an AutoTextView is not
        // searched further, while any other ViewGroup is searched recursively.
        final ArrayList ret = new ArrayList();
        final int children = container.getChildCount();

        for (int i = 0; i < children; ++i) {
            View v = container.getChildAt(i);
            if (v instanceof AutoTextView) {
                ret.add(v);
            } else if (v instanceof ViewGroup) {
                ret.addAll(findTextViews((ViewGroup) v));
            }
        }

        return ret;
    }


    //region Overrides
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Called after super so that isAttachedToWindow already reports true and the runnable gets
        // posted.
        this.updateScheduling();
    }

    @Override
    public final void onDetachedFromWindow() {
        // Clears the flag as well as the callback so that a later attach can post the runnable
        // again.
        this.scheduled = false;
        this.handler.removeCallbacks(this.runnable);
        super.onDetachedFromWindow();
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility changes of this view or an ancestor can change isShown, so scheduling is
        // re-evaluated.
        this.updateScheduling();
    }
    //endregion

    //region Setters
    public final void setPreset(int preset) {
        this.preset = preset;
        // Re-renders at once so that the switch of preset is visible before the next tick.
        this.updateBlocks();
    }
    //endregion

    //region Methods

    public final void updateHeights() {
        // The stored height is in dp; it is multiplied by AppStorage.density to get pixels, for
        // example 30 × 2.0 = 60 px.
        final int metricHeight = PrefsHelper.prefs.getInt("PREF_DATABLOCK_METRIC_HEIGHT", 30);

        final ArrayList res = findTextViews(this);

        Iterator iterator = res.iterator();
        while (iterator.hasNext()) {
            TextView view = (TextView) iterator.next();

            ViewGroup.LayoutParams params = view.getLayoutParams();
            params.height = (int) ((float) metricHeight * AppStorage.density);
            view.setLayoutParams(params);
        }
        return;
    }

    public final void updateWind() {
        // Ground speed from m/s to knots (1 m/s ≈ 1.94 kt) and GPS track in degrees, passed with
        // the cached wintem to NavManager.buildWind.
        double windSpeedEstimate = (CompassSensor.location.getSpeed() * 1.94384D);
        double windHeadingEstimate = (double) CompassSensor.location.getBearing();
        this.wind = NavManager.buildWind(
                this.wintem,
                windSpeedEstimate,
                windHeadingEstimate);
    }

    public final void updateElevation() {
        Point currentPosition = GeoUtils.pointFromLocation(CompassSensor.location);
        Point previousPosition = GeoUtils.pointFromLocation(this.elevationLocation);

        // A new elevation lookup runs only after moving more than 0.097 in vincentyDistance units
        // from the last looked-up fix; otherwise the cached value is kept.
        if (GeoUtils.vincentyDistance(currentPosition, previousPosition) > 0.097) {
            Integer elevation = DatabaseManager.getElevation(currentPosition, null);
            this.elevationLocation = CompassSensor.location;
            // -9999 marks "no elevation data" and is stored as null so the height block shows
            // dashes.
            this.elevation = elevation != -9999 ? elevation : null;
        }
    }

    public final String formatBlock(String text) {
        final Locale locale = Locale.US;

        // Dispatches on the string hash and confirms with equals, so a hash collision falls
        // through to break and returns "".
        switch (text.hashCode()) {
            case -1439978388:
                if (text.equals("latitude")) {
                    return MiscHelpers.formatCoordinate(CompassSensor.location.getLatitude(), true, null);
                }
                break;

            case -330258990:
                if (text.equals("magTrackGps")) {
                    double declination = GeoUtils.declination(GeoUtils.pointFromLocation(CompassSensor.location));
                    // Converts GPS true track to magnetic by subtracting declination, adding 360
                    // to keep it positive before the modulo; for example, track 5 with declination
                    // 10 gives 355, shown as "355°".
                    return String.format(locale, "%03.0f°", (CompassSensor.location.getBearing() + 360.0F - declination) % 360.0);
                }
                break;

            case -330252725:
                if (text.equals("magTrackNav")) {
                    NavigationPoint target = NavManager.getSelectedPoint();
                    if (target == null) {
                        return "---°";
                    } else {
                        // Bearing from the current fix to the selected point, padded to three
                        // digits.
                        return String.format(locale, "%03.0f°", GeoUtils.bearing(GeoUtils.pointFromLocation(CompassSensor.location), target.toGeojsonPoint(), true));
                    }
                }
                break;

            case -121234799:
                if (text.equals("utcTime")) {
                    DateFormat format = new SimpleDateFormat("HH:mm", Locale.FRANCE);
                    format.setTimeZone(TimeZone.getTimeZone("UTC"));
                    // Formats the current time in UTC regardless of the device zone.
                    return format.format(new Date()).concat(" UTC");
                }
                break;

            case 3649544:
                if (text.equals("wind")) {
                    // Refreshes elevation first because updateWindIfMoved subtracts it to choose
                    // the wind layer by height above ground.
                    updateElevation();
                    updateWindIfMoved();

                    if (this.wintem != null) {
                        return NavManager.formatWindSummary(this.wind);
                    } else {
                        return String.format("---° / -- %s", CompassSensor.getSpeedUnitLabel());
                    }
                }
                break;

            case 444464979:
                if (text.equals("targetAltitude")) {
                    NavigationPoint target = NavManager.getSelectedPoint();
                    if (target == null || target.getAlt() <= 0.0D) {
                        return "---- (----)";
                    } else {
                        // Both values are in feet: GPS metres divided by 0.3048 minus the target
                        // altitude. For example, 1000 m (≈3281 ft) against a 2500 ft target gives
                        // "+781 ft (2500 ft)" when the unit is feet.
                        double altDiff = CompassSensor.location.getAltitude() / 0.3048D - target.getAlt();
                        String altUnit = UnitConverter.getAltitudeUnit();
                        return String.format(
                                locale,
                                "%s%.0f %s (%.0f %s)",
                                altDiff >= 0.0d ? "+" : "-",
                                Math.abs(UnitConverter.convertAltitude(altDiff, "FT", null)),
                                altUnit.toLowerCase(Locale.ROOT),
                                UnitConverter.convertAltitude(target.getAlt(), "FT", null),
                                UnitConverter.getAltitudeUnit().toLowerCase(Locale.ROOT));
                    }
                }
                break;

            case 112107:
                if (text.equals("qnh")) {
                    Point currentPosition = GeoUtils.pointFromLocation(CompassSensor.location);
                    double distanceFromLastPoint = GeoUtils.vincentyDistance(currentPosition, GeoUtils.pointFromLocation(this.qnhLocation));
                    long now = System.currentTimeMillis();

                    // Looks up again after moving more than 2 vincentyDistance units or after 3
                    // minutes; otherwise the cached value or placeholder is returned.
                    if (distanceFromLastPoint > 2.0 || now - this.lastQnhTime > (1000 * 60 * 3)) {
                        this.lastQnhTime = now;
                        this.qnhLocation = CompassSensor.location;
                        // Cleared before the lookup, so if no recent METAR or token is found,
                        // "Q----" is shown instead of an old value.
                        this.qnhValue = null;
                        Metar nearestMetar = DataManager.findNearestMetar(currentPosition);
                        // Only METARs less than 40 minutes old are used.
                        if (nearestMetar != null && now - nearestMetar.getTimestamp().getTime() < (1000 * 60 * 40)) {
                            // Takes the first "Q" or "A" followed by four digits in the raw METAR
                            // text, for example "Q1013".
                            Matcher m = Pattern.compile("[QA][0-9]{4}").matcher(nearestMetar.getSource());
                            if (m.find()) {
                                this.qnhValue = m.group(0);
                            }
                        }
                    }
                    return qnhValue == null ? "Q----" : qnhValue;
                }
                break;

            case 137365935:
                if (text.equals("longitude")) {
                    return MiscHelpers.formatCoordinate(CompassSensor.location.getLongitude(), false, null);
                }
                break;

            case 700516353:
                if (text.equals("waypoint")) {
                    NavigationPoint selectedPoint = NavManager.getSelectedPoint();
                    if (selectedPoint != null) {
                        final String name = selectedPoint.getName();
                        // Names up to 12 characters are shown whole; longer ones are cut with
                        // StringUtils.truncate and given "...".
                        if (name.length() <= 12) {
                            return name;
                        }
                        return StringUtils.truncate(12, name).concat("...");
                    }
                    return "------------";
                }
                break;

            case 100754:
                if (text.equals("eta")) {
                    // Throttles NavManager.recalculate to once every 1,200,000 ms (20 minutes).
                    if (System.currentTimeMillis() - this.lastEtaUpdate > (1200000)) {
                        this.lastEtaUpdate = System.currentTimeMillis();
                        NavManager.recalculate();
                    }

                    // Hours to the next point, or -1 when unknown.
                    double timeToTarget0 = NavManager.getHoursToNextPoint();

                    double dt = 0.0D;
                    ArrayList segmentsToTarget = NavManager.segments;
                    // With no selected point or with zero ground speed, -1 marks the
                    // remaining-legs time as unknown.
                    if (NavManager.getSelectedPoint() == null || CompassSensor.location.getSpeed() <= 0.0f) {
                        dt = -1;
                    } else {
                        int segmentCount = segmentsToTarget.size();
                        for (int index = NavManager.selectedIndex; index < segmentCount; index++) {
                            NavigationSegment s = (NavigationSegment) segmentsToTarget.get(index);
                            // Adds the time of each segment from selectedIndex to the end, using
                            // the wind-corrected time when the segment has wind, and divides by 60
                            // to turn minutes into hours.
                            dt += (double) (s.getWind() != null ? s.getTimeWithWind() : s.getTimeWithoutWind()) / 60.0D;
                        }
                    }

                    // If either part is unknown, a fixed "99:99 (99:99)" is shown.
                    if (timeToTarget0 == -1 || dt == -1) {
                        return "99:99 (99:99)";
                    } else {
                        timeToTarget0 += dt;
                        final Date eta = new Date();
                        // The arrival clock time is now plus the total hours converted to seconds
                        // and then milliseconds.
                        eta.setTime(eta.getTime() + (MathUtil.round(timeToTarget0 * 3600) * (1000L)));
                        // Shows the arrival clock time and the duration as HH:MM; for example,
                        // 1.25 h rounds to 75 minutes, giving floor(75/60)=1 and 75%60=15, that is
                        // "(01:15)".
                        return String.format(
                                locale, "%s (%02.0f:%02.0f)", new SimpleDateFormat("HH:mm", Locale.FRANCE).format(eta), Math.floor(Math.round(timeToTarget0 * 60.0) / 60.0), Math.round(timeToTarget0 * 60.0) % 60 * 1.0
                        );
                    }

                }
                break;

            case 1469330726:
                if (text.equals("driftEffectiveWind")) {
                    updateWindIfMoved();

                    // Drift and effective wind are computed only above 5 m/s ground speed (about
                    // 9.7 kt), where the GPS track is used as heading.
                    if (this.wintem != null && CompassSensor.location.getSpeed() > 5.0f) {
                        updateWind();
                        return NavManager.formatWind(
                                this.getContext(),
                                this.wind
                        );
                    } else {
                        final String rightLetter = getContext().getResources().getString(R.string.rightLetter);
                        return String.format("--°%s / -- %s H", rightLetter, CompassSensor.getSpeedUnitLabel());
                    }
                }
                break;

            case 109641799:
                if (text.equals("speed")) {
                    // Negative speeds are clamped to 0 before conversion.
                    double speed = Math.max(CompassSensor.location.getSpeed(), 0.0);
                    int speedUnit = NavManager.getAircraft().getSpeedUnit();
                    // Units other than the listed ones are shown as 0
                    double computed = 0.0D;
                    if (speedUnit == Aircraft.SpeedUnits.KTS.ordinal()) {
                        // m/s to knots, km/h and mph in turn; for example, 50 m/s gives "97" in
                        // knots.
                        computed = speed * 1.94384D;
                    } else if (speedUnit == Aircraft.SpeedUnits.KPH.ordinal()) {
                        computed = speed * 3.6D;
                    } else if (speedUnit == Aircraft.SpeedUnits.MPH.ordinal()) {
                        computed = speed * 2.23694D;
                    }

                    return String.format(locale, "%.0f %s", computed, CompassSensor.getSpeedUnitLabel());
                }
                break;

            case 2036550306:
                if (text.equals("altitude")) {
                    double altitude = CompassSensor.location.getAltitude();
                    // GPS altitude is in metres and is converted to the user's altitude unit.
                    altitude = UnitConverter.convertAltitude(altitude, "M", null);
                    return String.format(locale, "%.0f %s", altitude, UnitConverter.getAltitudeUnit().toLowerCase(Locale.ROOT));
                }
                break;

            case -1221029593:
                if (text.equals("height")) {
                    updateElevation();

                    if (this.elevation != null) {
                        // Height above ground in feet: GPS altitude converted to feet minus the
                        // cached ground elevation.
                        double alt =
                                CompassSensor.location.getAltitude() / 0.3048D - (this.elevation != null ? this.elevation.intValue() : 0);

                        if (PrefsHelper.getStringOrDefault("PREF_ALTITUDE_UNIT", "FT").equals("FT")) {

                            // In feet, heights below 100 are shown as "< 100"; for example, 300 m
                            // (≈984 ft) over 900 ft ground gives 84 ft, shown as "< 100 ft".
                            return String.format(
                                    locale,
                                    "%s%.0f %s",
                                    (alt < 100.0D) ? "< " : "",
                                    (alt < 100.0D) ? 100.0D : alt,
                                    PrefsHelper.getStringOrDefault("PREF_ALTITUDE_UNIT", "FT").toLowerCase(Locale.ROOT));
                        } else {
                            // Converted back to metres for any unit other than FT, with a floor of
                            // "< 50".
                            alt *= 0.3048D;
                            return String.format(
                                    locale,
                                    "%s%.0f %s",
                                    (alt < 50.0D) ? "< " : "",
                                    (alt < 50.0D) ? 50.0D : alt,
                                    PrefsHelper.getStringOrDefault("PREF_ALTITUDE_UNIT", "FT").toLowerCase(Locale.ROOT));
                        }
                    } else {
                        return String.format("---- %s", PrefsHelper.getStringOrDefault("PREF_ALTITUDE_UNIT", "FT").toLowerCase(Locale.ROOT));
                    }
                }
                break;

            case -1205208872:
                if (text.equals("localTime")) {
                    long mSeconds = System.currentTimeMillis();
                    // Formats in the device's default time zone, unlike the UTC block.
                    return (new SimpleDateFormat("HH:mm", Locale.FRANCE)).format(new Date(mSeconds)).concat(" LOC");
                }
                break;

            case -1113648015:
                if (text.equals("waypointDt")) {
                    NavigationPoint target = NavManager.getSelectedPoint();

                    //Time to target
                    double hoursToTarget = NavManager.getHoursToNextPoint();

                    // Needs both a selected point and a known time; otherwise a dashed distance
                    // with 00:00 is shown.
                    if (target != null && hoursToTarget != -1.0d) {
                        Point currentPosition = GeoUtils.pointFromLocation(CompassSensor.location);
                        Point targetPosition = target.toGeojsonPoint();
                        double distToTarget = GeoUtils.vincentyDistance(currentPosition, targetPosition);

                        // One decimal below 10 units, none from 10 up; for example, 7.4 is shown
                        // as "7.4" and 23.6 as "24".
                        String decimals = distToTarget < 10.0 ? "1" : "0";
                        String distUnit = UnitConverter.getDistanceUnit();

                        // The pattern is built around the chosen decimal count; the distance is
                        // converted from NM to the user's unit, followed by the time as HH:MM
                        // worked out the same way as in the ETA block.
                        return String.format(
                                locale,
                                FormatHelper.join("%.", decimals, "f %s %02.0f:%02.0f"),
                                UnitConverter.convertDistance(distToTarget, "NM", null), distUnit,
                                Math.floor(Math.round(hoursToTarget * 60.0) / 60.0),
                                Math.round(hoursToTarget * 60.0) % 60 * 1.0
                        );
                    } else {
                        String distUnit;
                        // The placeholder label is "Nm" for nautical miles and "km" otherwise.
                        if (PrefsHelper.getStringOrDefault("PREF_DISTANCE_UNIT", "NM").equals("NM")) {
                            distUnit = "NM".toLowerCase(Locale.ROOT);
                            if (distUnit.length() > 0) {
                                distUnit = Character.toUpperCase(distUnit.charAt(0)) + distUnit.substring(1);
                            }
                        } else {
                            distUnit = "KM".toLowerCase(Locale.ROOT);
                        }
                        return String.format(
                                "--- %s 00:00",
                                distUnit);
                    }
                }
                break;

            case -1123163535:
                if (text.equals("verticalSpeed")) {
                    // verticalSpeed is treated as feet per minute: shown as is in FT mode,
                    // otherwise divided by 3.28084 and 60 to get m/s, for example 600 ft/min gives
                    // "3 m/s".
                    if (PrefsHelper.getStringOrDefault("PREF_ALTITUDE_UNIT", "FT").equals("FT")) {
                        return String.format(
                            "%s %s",
                            String.format(locale,
                                "%.0f", Arrays.copyOf(new Object[]{CompassSensor.verticalSpeed}, 1)
                            ),
                            "ft/m"
                        );
                    } else {
                        return String.format(
                            "%s %s",
                            String.format(locale,
                                "%.0f", Arrays.copyOf(
                                    new Object[]{
                                        CompassSensor.verticalSpeed / 3.28084D / 60.0
                                    }, 1
                                )
                            ),
                            "m/s"
                        );
                    }
                }
                break;

            case -70023844:
                if (text.equals("frequency")) {
                    NavigationPoint target = NavManager.getSelectedPoint();
                    // An empty frequency is treated like no target and shows "---.---".
                    return target != null && target.getFrequency().length() > 0
                        ? target.getFrequency()
                        : "---.---";
                }
                break;

            case 3387192:
                if (text.equals("none")) {
                    return "";
                }
        }

        // Unknown block names and "none" both produce an empty block.
        return "";
    }

    public final void updateTime(int textViewId, String dataBlock) {
        // Only the two clock blocks are refreshed here; any other block name leaves the view
        // unchanged.
        switch (dataBlock) {
            case "utcTime":
            case "localTime":
                ((AutoTextView) findViewById(textViewId)).setText(this.formatBlock(dataBlock));
        }
    }

    public final void updateBlocks() {
        AutoTextView topLeft = findViewById(R.id.lblTopLeftBlock);
        // Each block reads its colour and metric from the preset's key set. Colours default to
        // cyan, except the first preset's bottom-centre block, which defaults to magenta.
        // Color.parseColor throws on a string it cannot parse.
        topLeft.setTextColor(Color.parseColor(PrefsHelper.getStringOrDefault(this.preset == 1 ? "PREF_DATABLOCK_TOP_LEFT_COLOR" : "PREF_DATABLOCK_TOP_LEFT_COLOR_2", "#00FFFF")));
        // The default metrics differ by preset: the first shows navigation data, the second shows
        // position, wind, height and ETA.
        topLeft.setText(this.formatBlock(PrefsHelper.getStringOrDefault(this.preset == 1 ? "PREF_DATABLOCK_TOP_LEFT_METRIC" : "PREF_DATABLOCK_TOP_LEFT_METRIC_2", this.preset == 1 ? "speed" : "latitude")));

        AutoTextView bottomLeft = findViewById(R.id.lblBottomLeftBlock);
        bottomLeft.setTextColor(Color.parseColor(PrefsHelper.getStringOrDefault(this.preset == 1 ? "PREF_DATABLOCK_BOTTOM_LEFT_COLOR" : "PREF_DATABLOCK_BOTTOM_LEFT_COLOR_2", "#00FFFF")));
        bottomLeft.setText(this.formatBlock(PrefsHelper.getStringOrDefault(this.preset == 1 ? "PREF_DATABLOCK_BOTTOM_LEFT_METRIC" : "PREF_DATABLOCK_BOTTOM_LEFT_METRIC_2", this.preset == 1 ? "altitude" : "longitude")));

        AutoTextView topCenter = findViewById(R.id.lblTopCenterBlock);
        topCenter.setTextColor(Color.parseColor(PrefsHelper.getStringOrDefault(this.preset == 1 ? "PREF_DATABLOCK_TOP_CENTER_COLOR" : "PREF_DATABLOCK_TOP_CENTER_COLOR_2", "#00FFFF")));
        topCenter.setText(this.formatBlock(PrefsHelper.getStringOrDefault(this.preset == 1 ? "PREF_DATABLOCK_TOP_CENTER_METRIC" : "PREF_DATABLOCK_TOP_CENTER_METRIC_2", this.preset == 1 ? "magTrackGps" : "wind")));

        AutoTextView bottomCenter = findViewById(R.id.lblBottomCenterBlock);
        bottomCenter.setTextColor(Color.parseColor(PrefsHelper.getStringOrDefault(this.preset == 1 ? "PREF_DATABLOCK_BOTTOM_CENTER_COLOR" : "PREF_DATABLOCK_BOTTOM_CENTER_COLOR_2", this.preset == 1 ? "#FF00FF" : "#00FFFF")));
        bottomCenter.setText(this.formatBlock(PrefsHelper.getStringOrDefault(this.preset == 1 ? "PREF_DATABLOCK_BOTTOM_CENTER_METRIC" : "PREF_DATABLOCK_BOTTOM_CENTER_METRIC_2", this.preset == 1 ? "magTrackNav" : "driftEffectiveWind")));

        AutoTextView topRight = findViewById(R.id.lblTopRightBlock);
        topRight.setTextColor(Color.parseColor(PrefsHelper.getStringOrDefault(this.preset == 1 ? "PREF_DATABLOCK_TOP_RIGHT_COLOR" : "PREF_DATABLOCK_TOP_RIGHT_COLOR_2", "#00FFFF")));
        topRight.setText(this.formatBlock(PrefsHelper.getStringOrDefault(this.preset == 1 ? "PREF_DATABLOCK_TOP_RIGHT_METRIC" : "PREF_DATABLOCK_TOP_RIGHT_METRIC_2", this.preset == 1 ? "waypoint" : "height")));

        AutoTextView bottomRight = findViewById(R.id.lblBottomRightBlock);
        bottomRight.setTextColor(Color.parseColor(PrefsHelper.getStringOrDefault(this.preset == 1 ? "PREF_DATABLOCK_BOTTOM_RIGHT_COLOR" : "PREF_DATABLOCK_BOTTOM_RIGHT_COLOR_2", "#00FFFF")));
        bottomRight.setText(this.formatBlock(PrefsHelper.getStringOrDefault(this.preset == 1 ? "PREF_DATABLOCK_BOTTOM_RIGHT_METRIC" : "PREF_DATABLOCK_BOTTOM_RIGHT_METRIC_2", this.preset == 1 ? "waypointDt" : "eta")));
    }

    /** Renders the blocks at once for a new location, without waiting for the next tick. */
    public final void refresh() {
        this.updateBlocks();
    }

    public final void updateScheduling() {
        // isShown also requires every ancestor to be visible, so a hidden parent stops the
        // updates.
        if (this.isAttachedToWindow() && this.isShown()) {
            if (!scheduled) {
                scheduled = true;
                this.handler.post(this.runnable);
            }
        } else {
            // Any detach or hide cancels the pending post and resets the flag, so the next show
            // posts again.
            scheduled = false;
            this.handler.removeCallbacks(this.runnable);
        }
    }

    //endregion

    //region Wind updates
    public final void updateWindIfMoved() {
        Point currentPos = GeoUtils.pointFromLocation(CompassSensor.location);
        Point windPos = GeoUtils.pointFromLocation(this.windLocation);
        double distFromLast = GeoUtils.vincentyDistance(currentPos, windPos);
        // Height above ground in feet, used to choose the wind layer; when elevation is null, it
        // is height above sea level.
        double elev = CompassSensor.location.getAltitude() / 0.3048;
        elev = elev - (this.elevation != null ? this.elevation : 0);
        // Compared in metres, unlike the feet value above: a climb of more than 50 m since the
        // last wind fix triggers a new lookup.
        double altDiffFromLastWind = Math.abs(CompassSensor.location.getAltitude() - this.windLocation.getAltitude());
        long timeDiffFromLastWind = Math.abs(CompassSensor.location.getTime() - this.windLocation.getTime());
        // Looks up again after moving more than 10 vincentyDistance units, changing altitude by
        // more than 50 m, or after 10 minutes between fix times.
        if (distFromLast > 10.0d || altDiffFromLastWind > 50.0d || timeDiffFromLastWind > (1000 * 60 * 10)) {
            double latitude = CompassSensor.location.getLatitude();
            double longitude = CompassSensor.location.getLongitude();
            Wintem thisWindValue = null;
            // Chooses the layer for the current height and time; a null layer leaves the wind
            // value null.
            WintemLayer compatibleLayer = WintemRepository.findLayer(elev, System.currentTimeMillis());
            if (compatibleLayer != null) {
                thisWindValue = WintemRepository.findWintem(compatibleLayer, latitude, longitude);
            }

            // The cache and windLocation are replaced only when a value was found, so a failed
            // lookup is tried again on the next call.
            if (thisWindValue != null) {
                this.wintem = thisWindValue;
                this.windLocation = CompassSensor.location;
                this.updateWind();
            }

        }
    }

    //endregion

    //region helpers
    public final int getPreset() {
        return this.preset;
    }
    //endregion
}
