/*
 * Groups WintemLayer objects under one pressure level and flight level, with an expanded flag that
 * a collapsible list can toggle. The layers list starts empty and getLayers returns the same list,
 * so callers fill the section by adding to it.
 */
package fr.alvatix.sdvfrnext.models;

import java.util.ArrayList;
import java.util.List;

public final class WintemSection {
    private final String flightLevel;
    private final int hpa;
    private boolean isExpanded;
    private final List<WintemLayer> layers = new ArrayList();

    public WintemSection(int hpa, String flightLevel) {
        flightLevel.getClass();
        this.hpa = hpa;
        this.flightLevel = flightLevel;
    }

    public final String getFlightLevel() {
        return this.flightLevel;
    }

    public final List<WintemLayer> getLayers() {
        return this.layers;
    }

    public final boolean isExpanded() {
        return this.isExpanded;
    }

    public final void setExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    /**
     * Gives, for example, "FL100 - 700 HPA", the same text as WintemLayer.toString without the
     * time part.
     */
    public String toString() {
        return this.flightLevel + " - " + this.hpa + " HPA";
    }
}
