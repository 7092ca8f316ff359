/*
 * Holds one long with no setter, so it stays zero unless filled reflectively.
 */
package fr.alvatix.sdvfrnext.models;

public final class Subscriptions {
    private long sdvfr;

    public final long getSdvfr() {
        return this.sdvfr;
    }
}
