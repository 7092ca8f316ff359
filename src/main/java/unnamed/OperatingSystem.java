/*
 * Enumerates operating systems with fixed numeric codes. getNumber returns the code given in each
 * constant's declaration rather than its ordinal, although here the two values match.
 */
package unnamed;

public enum OperatingSystem implements EnumLite {
    UNKNOWN_OS(0),
    ANDROID(1),
    IOS(2),
    WEB(3)
    ;

    // Attributes
    // -------------------------------------------------------------------------
    public final int code;

    // Constructors and Methods
    // -------------------------------------------------------------------------

    OperatingSystem(int code) {
        this.code = code;
    }

    @Override
    public final int getNumber() {
        return this.code;
    }

}
