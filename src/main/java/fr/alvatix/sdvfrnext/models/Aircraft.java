/*
 * Holds one aircraft profile: identity strings, performance figures kept in a user-chosen unit,
 * and weight-and-balance data made of envelope vertices (AircraftPoint) and loading stations
 * (AircraftStation). Unit fields are plain ints, either ordinals of the nested enums or indexes
 * into string-array resources, and the *Kts / *Fpm getters turn the stored figures into knots and
 * feet per minute on each call. The envelope helpers treat aircraftPoints, in list order, as a
 * polygon in (arm, weight) space. validate checks required fields, and sameAs compares content but
 * not identity or bookkeeping fields.
 */
package fr.alvatix.sdvfrnext.models;

import android.content.Context;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class Aircraft {

    /**
     * The "" default never survives construction, because the instance initializer below replaces
     * it with a fresh random UUID for every new object.
     */
    private String localId = "";

    /**
     * Stays null until set; the class gives it no default.
     */
    private String id;

    private String registration = "";
    private String model = "";
    /**
     * Stores the enum's string value, not the enum itself, so any string can be set here.
     */
    private String category = Categories.LIGHT_FIXED_WING.getValue();
    private String icao24 = "";

    /**
     * Ordinal of SpeedUnits (0 = KTS by default), applied to all three speeds. Reordering the enum
     * constants would change what stored values mean.
     */
    private int speedUnit;
    private int cruisingSpeed;
    private int climbingSpeed;
    private int descendingSpeed;
    /**
     * Ordinal of RateUnits (0 = FPM by default), applied to both climbing and descending rates.
     */
    private int rateUnit;
    private int climbingRate;
    private int descendingRate;
    /**
     * Used as the index into both the consumptionUnits and quantityUnits string arrays, so those
     * two arrays must line up entry by entry.
     */
    private int consumptionUnit;
    private double consumptionRate;
    private double density;
    /**
     * armUnit and weightUnit are only indexes into the armUnits and weightUnits arrays; no method
     * here converts arms or weights.
     */
    private int armUnit;
    private int weightUnit;
    private boolean softDeleted;
    private int version;

    /**
     * Vertex order matters: inEnvelope walks the edges in list order, and sameAs compares points
     * by position. The getter hands out this live list, and the setter swaps the reference.
     */
    private List<AircraftPoint> aircraftPoints = new ArrayList<AircraftPoint>();

    private List<AircraftStation> aircraftStations = new ArrayList<AircraftStation>();

    {
        // Runs before the constructor body on every instantiation, so two new aircraft never share
        // a localId unless setLocalId is called.
        String uuid = UUID.randomUUID().toString();
        localId = uuid;
    }

    public Aircraft() {

    }

    /**
     * Each constant's value equals its name, and that value is what the category field holds.
     */
    public enum Categories {
        UNDEFINED("UNDEFINED"),
        GYROCOPTER("GYROCOPTER"),
        ROTORCRAFT("ROTORCRAFT"),
        LIGHT_FIXED_WING("LIGHT_FIXED_WING"),
        ULTRALIGHT("ULTRALIGHT"),
        GLIDER_OR_SAILPLANE("GLIDER_OR_SAILPLANE"),
        HANG_GLIDER_OR_PARAGLIDER("HANG_GLIDER_OR_PARAGLIDER");

        private final String value;

        Categories(String value) {
            this.value = value;
        }

        public final String getValue() {
            return this.value;
        }

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    /**
     * Only the ordinals (KTS 0, KPH 1, MPH 2) are stored in speedUnit, so the order of these
     * constants is part of the stored data.
     */
    public enum SpeedUnits {
        KTS, KPH, MPH;

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public enum RateUnits {
        FPM, MPS;

        public static EnumEntries getEntries() {
            return $ENTRIES;
        }

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public final String getLocalId() {
        return this.localId;
    }

    public final void setLocalId(String localId) {
        this.localId = localId;
    }

    public final String getId() {
        return this.id;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final String getRegistration() {
        return this.registration;
    }

    public final void setRegistration(String registration) {
        this.registration = registration;
    }

    public final String getModel() {
        return this.model;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final String getCategory() {
        return this.category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getIcao24() {
        return this.icao24;
    }

    public final void setIcao24(String icao24) {
        this.icao24 = icao24;
    }

    public final int getSpeedUnit() {
        return this.speedUnit;
    }

    public final void setSpeedUnit(int speedUnit) {
        this.speedUnit = speedUnit;
    }

    public final int getCruisingSpeed() {
        return this.cruisingSpeed;
    }

    public final void setCruisingSpeed(int cruisingSpeed) {
        this.cruisingSpeed = cruisingSpeed;
    }

    public final int getClimbingSpeed() {
        return this.climbingSpeed;
    }

    public final void setClimbingSpeed(int climbingSpeed) {
        this.climbingSpeed = climbingSpeed;
    }

    public final int getDescendingSpeed() {
        return this.descendingSpeed;
    }

    public final void setDescendingSpeed(int descendingSpeed) {
        this.descendingSpeed = descendingSpeed;
    }

    public final int getRateUnit() {
        return this.rateUnit;
    }

    public final void setRateUnit(int rateUnit) {
        this.rateUnit = rateUnit;
    }

    public final int getClimbingRate() {
        return this.climbingRate;
    }

    public final void setClimbingRate(int climbingRate) {
        this.climbingRate = climbingRate;
    }

    public final int getDescendingRate() {
        return this.descendingRate;
    }

    public final void setDescendingRate(int descendingRate) {
        this.descendingRate = descendingRate;
    }

    public final int getConsumptionUnit() {
        return this.consumptionUnit;
    }

    public final void setConsumptionUnit(int consumptionUnit) {
        this.consumptionUnit = consumptionUnit;
    }

    public final double getConsumptionRate() {
        return this.consumptionRate;
    }

    public final void setConsumptionRate(double consumptionRate) {
        this.consumptionRate = consumptionRate;
    }

    public final double getDensity() {
        return this.density;
    }

    public final void setDensity(double density) {
        this.density = density;
    }

    public final int getArmUnit() {
        return this.armUnit;
    }

    public final void setArmUnit(int armUnit) {
        this.armUnit = armUnit;
    }

    public final int getWeightUnit() {
        return this.weightUnit;
    }

    public final void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public final boolean getSoftDeleted() {
        return this.softDeleted;
    }

    public final void setSoftDeleted(boolean softDeleted) {
        this.softDeleted = softDeleted;
    }

    public final int getVersion() {
        return this.version;
    }

    public final void setVersion(int version) {
        this.version = version;
    }

    public final List<AircraftPoint> getAircraftPoints() {
        return this.aircraftPoints;
    }

    public final void setAircraftPoints(List<AircraftPoint> aircraftPoints) {
        this.aircraftPoints = aircraftPoints;
    }

    public final List<AircraftStation> getAircraftStations() {
        return this.aircraftStations;
    }

    public final void setAircraftStations(List<AircraftStation> aircraftStations) {
        this.aircraftStations = aircraftStations;
    }

    /**
     * Example: rateUnit MPS with climbingRate 5 gives 5 × 3.28084 × 60 ≈ 984.25 fpm. A rateUnit
     * matching neither enum ordinal falls through and returns the raw value, as FPM does.
     */
    public final double getClimbingRateFpm() {
        if (this.rateUnit == RateUnits.FPM.ordinal()) {
            return this.climbingRate * 1.0d;
        }
        if (this.rateUnit == RateUnits.MPS.ordinal()) {
            return this.climbingRate * 3.28084d * 60;
        }
        return this.climbingRate * 1.0d;
    }

    public final double getDescendingRateFpm() {
        if (this.rateUnit == RateUnits.FPM.ordinal()) {
            return this.descendingRate * 1.0d;
        }
        if (this.rateUnit == RateUnits.MPS.ordinal()) {
            return this.descendingRate * 3.28084d * 60;
        }
        return this.descendingRate * 1.0d;
    }

    /**
     * Example: KPH 185 gives 185 / 1.852 ≈ 99.89 kt, and MPH 115 gives 115 / 1.15078 ≈ 99.93 kt.
     * An unknown unit returns the stored number unchanged. Climbing and descending speeds use the
     * same three branches.
     */
    public final double getCruisingSpeedKts() {
        if (this.speedUnit == SpeedUnits.KTS.ordinal()) {
            return this.cruisingSpeed * 1.0d;
        }
        if (this.speedUnit == SpeedUnits.KPH.ordinal()) {
            return this.cruisingSpeed / 1.852d;
        }
        if (this.speedUnit == SpeedUnits.MPH.ordinal()) {
            return this.cruisingSpeed / 1.15078d;
        }
        return this.cruisingSpeed * 1.0d;
    }

    public final double getClimbingSpeedKts() {
        if (this.speedUnit == SpeedUnits.KTS.ordinal()) {
            return this.climbingSpeed * 1.0d;
        }
        if (this.speedUnit == SpeedUnits.KPH.ordinal()) {
            return this.climbingSpeed / 1.852d;
        }
        if (this.speedUnit == SpeedUnits.MPH.ordinal()) {
            return this.climbingSpeed / 1.15078d;
        }
        return this.climbingSpeed * 1.0d;
    }

    public final double getDescendingSpeedKts() {
        if (this.speedUnit == SpeedUnits.KTS.ordinal()) {
            return this.descendingSpeed * 1.0d;
        }
        if (this.speedUnit == SpeedUnits.KPH.ordinal()) {
            return this.descendingSpeed / 1.852d;
        }
        if (this.speedUnit == SpeedUnits.MPH.ordinal()) {
            return this.descendingSpeed / 1.15078d;
        }
        return this.descendingSpeed * 1.0d;
    }

    /**
     * True only if registration and model are non-blank after trimming and every speed, rate,
     * consumption rate and density is strictly positive. "^ true" negates the blank check. Units,
     * category, icao24 and envelope points are not checked.
     */
    public final boolean validate() {
        return (Intrinsics.areEqual(StringsKt.trim((CharSequence) this.registration).toString(), "") ^ true) && (Intrinsics.areEqual(StringsKt.trim((CharSequence) this.model).toString(), "") ^ true) && this.cruisingSpeed > 0 && this.climbingSpeed > 0 && this.descendingSpeed > 0 && this.climbingRate > 0 && this.descendingRate > 0 && this.consumptionRate > 0.0d && this.density > 0.0d;
    }

    /**
     * Seeds with the first point's arm and folds Math.min over the rest. An empty envelope gives
     * 0.0, so callers cannot tell "no points" from a real zero. The other three bound helpers
     * follow the same pattern.
     */
    public final double minEnvelopeArm() {
        Double result;
        Iterator<AircraftPoint> it = this.aircraftPoints.iterator();

        if (!it.hasNext()) {
            result = null;
        } else {
            double arm = it.next().getArm();
            while (it.hasNext()) {
                arm = Math.min(arm, it.next().getArm());
            }
            result = arm;
        }
        return result != null ? result.doubleValue() : 0.0d;
    }
    public final double minEnvelopeWeight() {
        Double result;
        Iterator<AircraftPoint> it = this.aircraftPoints.iterator();

        if (!it.hasNext()) {
            result = null;
        } else {
            double weight = it.next().getWeight();
            while (it.hasNext()) {
                weight = Math.min(weight, it.next().getWeight());
            }
            result = weight;
        }
        return result != null ? result.doubleValue() : 0.0d;
    }
    /**
     * For example, weights 600, 900 and 750 give 900. An empty list gives 0.0, as for the other
     * bounds.
     */
    public final double maxEnvelopeWeight() {
        Double result;
        Iterator<AircraftPoint> it = this.aircraftPoints.iterator();

        if (!it.hasNext()) {
            result = null;
        } else {
            double weight = it.next().getWeight();
            while (it.hasNext()) {
                weight = Math.max(weight, it.next().getWeight());
            }
            result = weight;
        }
        return result != null ? result.doubleValue() : 0.0d;
    }
    public final double maxEnvelopeArm() {
        Double result;
        Iterator<AircraftPoint> it = this.aircraftPoints.iterator();

        if (!it.hasNext()) {
            result = null;
        } else {
            double arm = it.next().getArm();
            while (it.hasNext()) {
                arm = Math.max(arm, it.next().getArm());
            }
            result = arm;
        }
        return result != null ? result.doubleValue() : 0.0d;
    }

    // Point-in-polygon test (ray casting) of (arm, weight) against the envelope points
    public final boolean inEnvelope(double arm, double weight) {
        // j starts at the last index, so the first edge checked runs from the last vertex back to
        // the first, closing the polygon. With no points the loop never runs and the result is
        // false.
        int j = this.aircraftPoints.size() - 1;
        boolean inside = false;

        for (int i = 0; i < this.aircraftPoints.size(); i++) {
            AircraftPoint aircraftPoint = this.aircraftPoints.get(i);
            AircraftPoint aircraftPoint2 = this.aircraftPoints.get(j);
            // Half-open test: an edge counts only if weight lies in [lower, upper) of its endpoint
            // weights. A horizontal edge (equal weights) therefore never reaches the division
            // below, and a vertex shared by two edges is crossed only once.
            if (aircraftPoint.getWeight() <= weight && weight < aircraftPoint2.getWeight() || aircraftPoint2.getWeight() <= weight && weight < aircraftPoint.getWeight()) {
                // Computes the arm where the edge crosses this weight and toggles when the point
                // lies at a smaller arm. Example: edge (arm 2, weight 500) to (arm 4, weight 1000)
                // at weight 750 crosses at 2 + 250 × 2 / 500 = 3, so arm 2.5 toggles. An odd
                // number of toggles means inside.
                if (arm < aircraftPoint.getArm() + (((weight - aircraftPoint.getWeight()) * (aircraftPoint2.getArm() - aircraftPoint.getArm())) / (aircraftPoint2.getWeight() - aircraftPoint.getWeight()))) {
                    inside = !inside;
                }
            }
            // The current vertex becomes the start of the next edge.
            j = i;
        }
        return inside;
    }

    /**
     * Compares content fields only; localId, id, softDeleted and version are ignored. Doubles are
     * compared with !=, so a NaN value never matches. A null argument throws on the first field
     * access.
     */
    public final boolean sameAs(Aircraft aircraft) {
        if (this == aircraft) {
            return true;
        }
        // Checking both list sizes here keeps the indexed get calls in the loops below in range.
        if (!Intrinsics.areEqual(this.registration, aircraft.registration) || !Intrinsics.areEqual(this.model, aircraft.model) || !Intrinsics.areEqual(this.category, aircraft.category) || !Intrinsics.areEqual(this.icao24, aircraft.icao24) || this.speedUnit != aircraft.speedUnit || this.cruisingSpeed != aircraft.cruisingSpeed || this.climbingSpeed != aircraft.climbingSpeed || this.descendingSpeed != aircraft.descendingSpeed || this.rateUnit != aircraft.rateUnit || this.climbingRate != aircraft.climbingRate || this.descendingRate != aircraft.descendingRate || this.consumptionUnit != aircraft.consumptionUnit || this.consumptionRate != aircraft.consumptionRate || this.density != aircraft.density || this.armUnit != aircraft.armUnit || this.weightUnit != aircraft.weightUnit || this.aircraftPoints.size() != aircraft.aircraftPoints.size() || this.aircraftStations.size() != aircraft.aircraftStations.size()) {
            return false;
        }

        int i = 0;

        // Points are paired by position, so the same vertices in a different order count as
        // different.
        for (AircraftPoint aircraftPoint : this.aircraftPoints) {
            int next = i + 1;
            if (!aircraftPoint.sameAs(aircraft.aircraftPoints.get(i))) {
                return false;
            }
            i = next;
        }

        i = 0;

        for (AircraftStation aircraftStation: this.aircraftStations) {
            int next = i + 1;
            if (!aircraftStation.sameAs(aircraft.aircraftStations.get(i))) {
                return false;
            }
            i = next;
        }

        return true;
    }

    /**
     * Reads the string array through the static App.instance context on every call. A weightUnit
     * outside the array's bounds throws ArrayIndexOutOfBoundsException, and the same holds for the
     * other unit-string methods.
     */
    public final String weightUnitString() {
        Context context = App.instance;
        String[] stringArray = context.getResources().getStringArray(R.array.weightUnits);
        String unit = stringArray[this.weightUnit];
        return unit;
    }

    public final String armUnitString() {
        Context context = App.instance;
        String[] stringArray = context.getResources().getStringArray(R.array.armUnits);
        String unit = stringArray[this.armUnit];
        return unit;
    }

    public final String consumptionUnitString() {
        Context context = App.instance;
        String[] stringArray = context.getResources().getStringArray(R.array.consumptionUnits);
        String unit = stringArray[this.consumptionUnit];
        return unit;
    }

    /**
     * Indexes the quantity-unit array with consumptionUnit, not a separate field, so the quantity
     * label follows whichever consumption unit is selected.
     */
    public final String quantityUnitString() {
        Context context = App.instance;
        String[] stringArray = context.getResources().getStringArray(R.array.quantityUnits);
        String unit = stringArray[this.consumptionUnit];
        return unit;
    }

    @Override
    public String toString() {
        // Produces "registration / model", e.g. "ABCD / Model 1".
        return this.registration + " / " + this.model;
    }
}
