/*
 * Groups a host string with radar and satellite parts. Every field has a non-null default: a new
 * object has an empty host and freshly built radar and satellite objects, whose lists start as
 * AirspaceType.EMPTY_LIST.
 */
package fr.alvatix.sdvfrnext.models;

public final class RainViewerResponse {
    private String host = "";
    private RainViewerRadar radar = new RainViewerRadar();
    private RainViewerSatellite satellite  = new RainViewerSatellite();

    public final String getHost() {
        return this.host;
    }

    public final void setHost(String host) {
        this.host = host;
    }

    public final RainViewerRadar getRadar() {
        return this.radar;
    }

    public final void setRadar(RainViewerRadar radar) {
        this.radar = radar;
    }

    public final RainViewerSatellite getSatellite() {
        return this.satellite;
    }

    public final void setSatellite(RainViewerSatellite satellite) {
        this.satellite = satellite;
    }


    public RainViewerResponse() {
    }
}
