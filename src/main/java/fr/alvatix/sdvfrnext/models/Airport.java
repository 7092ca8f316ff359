/*
 * An airport record that extends DataModel with a type code, an elevation, and status and icon
 * strings. The constructor defaults type to AD and sets status and icon to empty strings, so none
 * of the three starts as null. Code and geometry come from DataModel, and Alternate.fromAirport
 * reads them.
 */
package fr.alvatix.sdvfrnext.models;

public final class Airport extends DataModel {

    /**
     * AD, UB and HP are the type codes assignable to type; AD is the constructor's default.
     */
    public static final String AD = "AD";
    public static final String UB = "UB";
    public static final String HP = "HP";
    public static final Companion Companion = new Companion();

    public Airport() {
        this.type = AD;
        this.status = "";
        this.icon = "";
    }

    private String type;

    /**
     * Defaults to 0 until set.
     */
    private int elevation;

    private String status;

    private String icon;

    public final String getType() {
        return this.type;
    }

    public final void setType(String type) {
        this.type = type;
    }

    public final int getElevation() {
        return this.elevation;
    }

    public final void setElevation(int elevation) {
        this.elevation = elevation;
    }

    public final String getStatus() {
        return this.status;
    }

    public final void setStatus(String status) {
        this.status = status;
    }

    public final String getIcon() {
        return this.icon;
    }

    public final void setIcon(String icon) {
        this.icon = icon;
    }

    public static final class Companion {
        private Companion() {

        }
    }
}
