/*
 * One vertex of an aircraft's weight-and-balance envelope, holding an arm, a weight, an order
 * number and a localAircraftId string. Every instance gets a random UUID localId at construction.
 * sameAs treats two points as equal when their arm and weight match exactly.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.UUID;

public final class AircraftPoint {

    private String localId = "";

    private int order;

    private double weight;

    private double arm;

    private String localAircraftId = "";

    {
        // Runs before any constructor, replacing the "" default with a fresh UUID.
        String uuid = UUID.randomUUID().toString();
        localId = uuid;
    }

    public final String getLocalId() {
        return this.localId;
    }

    public final void setLocalId(String localId) {
        this.localId = localId;
    }

    public final int getOrder() {
        return this.order;
    }

    public final void setOrder(int order) {
        this.order = order;
    }

    public final double getWeight() {
        return this.weight;
    }

    public final void setWeight(double weight) {
        this.weight = weight;
    }

    public final double getArm() {
        return this.arm;
    }

    public final void setArm(double arm) {
        this.arm = arm;
    }

    public final String getLocalAircraftId() {
        return this.localAircraftId;
    }

    public final void setLocalAircraftId(String localAircraftId) {
        this.localAircraftId = localAircraftId;
    }

    /**
     * Ignores localId, order and localAircraftId, so a copied point still matches its source.
     * Equality of the doubles is exact.
     */
    public final boolean sameAs(AircraftPoint aircraftPoint) {
        if (this == aircraftPoint) {
            return true;
        }
        return this.arm == aircraftPoint.arm && this.weight == aircraftPoint.weight;
    }
}
