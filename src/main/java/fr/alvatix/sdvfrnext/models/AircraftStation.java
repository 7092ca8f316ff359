/*
 * A loading station on an aircraft, with a name, an arm, a maximum value and an integer type code.
 * The type code picks the icon resource in typeDrawable. sameAs compares content fields, and
 * Aircraft.sameAs calls it on stations paired by list position. Each instance gets a random UUID
 * localId at construction.
 */
package fr.alvatix.sdvfrnext.models;

import fr.alvatix.sdvfrnext.R;

import java.util.UUID;

import kotlin.jvm.internal.Intrinsics;

public final class AircraftStation {

    /**
     * The companion has only a private constructor and no members; the TYPE_* constants are static
     * fields of AircraftStation itself.
     */
    public static final Companion Companion = new Companion();

    private String localId = "";

    private String id;

    private String name = "";

    private double arm;

    private double maxValue;

    /**
     * Meant to hold one of the TYPE_* codes. Any other int is accepted and maps to the
     * question-mark icon.
     */
    private int type;

    private int order;

    private String localAircraftId = "";

    {
        String uuid = UUID.randomUUID().toString();
        localId = uuid;
    }

    /**
     * These values must match the literal cases in typeDrawable, which compares against 0–4
     * directly rather than against these names.
     */
    public static final int TYPE_AIRCRAFT = 0;
    public static final int TYPE_PAX = 1;
    public static final int TYPE_BAGAGES = 2;
    public static final int TYPE_FUEL = 3;
    public static final int TYPE_OTHER = 4;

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

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final double getArm() {
        return this.arm;
    }

    public final void setArm(double arm) {
        this.arm = arm;
    }

    public final double getMaxValue() {
        return this.maxValue;
    }

    public final void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public final int getType() {
        return this.type;
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final int getOrder() {
        return this.order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final String getLocalAircraftId() {
        return this.localAircraftId;
    }

    public final void setLocalAircraftId(String localAircraftId) {
        this.localAircraftId = localAircraftId;
    }

    public final boolean sameAs(AircraftStation aircraftStation) {
        if (this == aircraftStation) {
            return true;
        }
        // Ignores localId, id, order and localAircraftId. Intrinsics.areEqual also compares null
        // names without throwing, and the doubles must match exactly.
        return Intrinsics.areEqual(this.name, aircraftStation.name) && this.arm == aircraftStation.arm && this.maxValue == aircraftStation.maxValue && this.type == aircraftStation.type;
    }

    public final int typeDrawable() {
        int type = this.type;
        // The nested ternary maps 0 to plane, 1 to people, 2 to suit, 3 to fuel, and 4 or any
        // other value to question. For example, type 7 yields ic_question.
        return type != 0 ? type != 1 ? type != 2 ? type != 3 ? type != 4 ? R.drawable.ic_question : R.drawable.ic_question : R.drawable.ic_fuel : R.drawable.ic_suit : R.drawable.ic_people : R.drawable.ic_plane;
    }

    public static final class Companion {
        private Companion() {

        }
    }
}
