/*
 * Holds one METAR and one TAF, each a new empty object until set. Both setters throw
 * NullPointerException on null through getClass().
 */
package fr.alvatix.sdvfrnext.api;

import fr.alvatix.sdvfrnext.models.Metar;
import fr.alvatix.sdvfrnext.models.Taf;

public final class ApiMetarTafResponse {
    private Metar metar = new Metar();
    private Taf taf = new Taf();

    public final Metar getMetar() {
        return this.metar;
    }

    public final Taf getTaf() {
        return this.taf;
    }

    public final void setMetar(Metar metar) {
        metar.getClass();
        this.metar = metar;
    }

    public final void setTaf(Taf taf) {
        taf.getClass();
        this.taf = taf;
    }
}
