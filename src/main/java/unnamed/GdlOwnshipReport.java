package unnamed;

/** Rapport de position de l'appareil porteur (ownship) au format GDL. */
public final class GdlOwnshipReport extends GdlMessage {
    /** Latitude de l'appareil en degrés. */
    public double latitude;
    /** Longitude de l'appareil en degrés. */
    public double longitude;
    /** Est-ce que l'appareil est en vol. */
    public boolean isAirborne;
    /** Est-ce que la position de l'appareil est extrapolée. */
    public boolean isExtrapolated;
    /** Type de track de l'appareil. */
    public int trackType;
    /** Indique l'intégrité des informations de navigation. */
    public int nic;
    /** Indique la précision des informations de navigation. */
    public int nacp;
    /** Vélocité horizontale de l'appareil en mètres par seconde. */
    public int horizVelocity;
    /** Vélocité verticale de l'appareil. */
    public int vertVelocity;
    /** Altitude de l'appareil en mètres. */
    public int altitude;
    /** Indique si la direction est valide. */
    public boolean isTrackHeadingValid;
    /** Indique si le track heading est TRK. */
    public boolean isTrueTrackAngle;
    /** Indique si le track heading est MAG. */
    public boolean isMagneticHeading;
    /** Indique si le track heading est vrai. */
    public boolean isTrueHeading;
    /** Angle de direction en degrés. */
    public double direction;
    public GdlOwnshipReport(int i) {
        super(i);
    }
    /** Décode le rapport de position de l'appareil contenu dans la trame. */
    @Override
    public final void decode(byte[] data) {
        // 24-bit big-endian two's-complement value; 2.1457672E-5 is 180/2^23 degrees. 0x400000
        // gives 90.0, 0xC00000 gives -90.0.
        int i = ((data[4] & 0xFF) << 16) | ((data[5] & 0xFF) << 8) | (data[6] & 0xFF);
        this.latitude = (0x800000 & i) != 0 ? (i - 0x1000000) * 2.1457672E-5d : i * 2.1457672E-5d;
        int i2 = ((data[7] & 0xFF) << 16) | ((data[8] & 0xFF) << 8) | (data[9] & 0xFF);
        this.longitude = (0x800000 & i2) != 0 ? (i2 - 0x1000000) * 2.1457672E-5d : i2 * 2.1457672E-5d;
        // 12 bits from byte 10 and the high nibble of byte 11, in steps of 25 feet from -1000. 440
        // gives 10000 ft, 3048 m.
        int i3 = (((data[10] & 0xFF) << 4) | ((data[11] & 0xF0) >> 4));
        this.altitude = i3;
        // 4095 gives -305, the same as 0, which is -1000 ft.
        this.altitude = i3 == 4095 ? -305 : MathUtil.roundToInt(((i3 * 25) - 1000) / 3.28084d);
        // Low nibble of byte 11: bit 3 airborne, bit 2 extrapolated, bits 1-0 track type.
        byte b = data[11];
        this.isAirborne = (b & 8) != 0;
        this.isExtrapolated = (b & 4) != 0;
        byte b2 = (byte) (b & 3);
        this.trackType = b2;
        this.isTrackHeadingValid = b2 != 0;
        // Type 1 is true track angle, 2 is magnetic heading, 3 is true heading.
        this.isTrueTrackAngle = b2 == 1;
        this.isMagneticHeading = b2 == 2;
        this.isTrueHeading = b2 == 3;
        byte b3 = data[12];
        // High nibble of byte 12 is nic, low nibble is nacp, each 0 to 15.
        this.nic = ((b3 & 240) >> 4) & 15;
        this.nacp = b3 & 15;
        // 12 bits in knots, converted to m/s. 100 gives 51, and 4095 gives -1.
        int i4 = ((data[13] & 0xFF) << 4) | ((data[14] & 0xF0) >> 4);
        this.horizVelocity = i4;
        this.horizVelocity = i4 == 4095 ? -1 : MathUtil.roundToInt(i4 * 0.514444d);
        // 12 bits from the low nibble of byte 14 and byte 15.
        int i5 = ((data[14] & 15) << 8) | (data[15] & 0xFF);
        this.vertVelocity = i5;
        // Only 0 to 510 and 3586 to 4095 survive this check. Everything else becomes 0.
        if (i5 == 2048 || (511 <= i5 && i5 < 2048) || (2049 <= i5 && i5 < 3586)) {
            i5 = 0;
            this.vertVelocity = 0;
        }
        // Sign conversion, so 3586 to 4095 become -510 to -1.
        if (i5 > 2047) {
            i5 -= 4096;
            this.vertVelocity = i5;
        }
        // Steps of 64: the result lies between -32640 and 32640.
        this.vertVelocity = i5 * 64;
        // data[16] is a signed byte: 1.40625 is 360/256, so 64 gives 90.0, -64 gives -90.0. The
        // range runs from -180 to 178.59375.
        this.direction = data[16] * 1.40625d;
    }

    @Override
    public final String toString() {
        double d = this.latitude;
        double d2 = this.longitude;
        boolean z = this.isAirborne;
        boolean z2 = this.isExtrapolated;
        int i = this.trackType;
        int i2 = this.nic;
        int i3 = this.nacp;
        int i4 = this.horizVelocity;
        int i5 = this.vertVelocity;
        int i6 = this.altitude;
        boolean z3 = this.isTrackHeadingValid;
        boolean z4 = this.isTrueTrackAngle;
        boolean z5 = this.isMagneticHeading;
        boolean z6 = this.isTrueHeading;
        double d3 = this.direction;
        StringBuilder sb = new StringBuilder(291);
        sb.append("GdlOwnshipReport(latitude=");
        sb.append(d);
        sb.append(", longitude=");
        sb.append(d2);
        sb.append(", isAirborne=");
        sb.append(z);
        sb.append(", isExtrapolated=");
        sb.append(z2);
        sb.append(", trackType=");
        sb.append(i);
        sb.append(", nic=");
        sb.append(i2);
        sb.append(", nacp=");
        sb.append(i3);
        sb.append(", horizVelocity=");
        sb.append(i4);
        sb.append(", vertVelocity=");
        sb.append(i5);
        sb.append(", altitude=");
        sb.append(i6);
        sb.append(", isTrackHeadingValid=");
        sb.append(z3);
        sb.append(", isTrueTrackAngle=");
        sb.append(z4);
        sb.append(", isMagneticHeading=");
        sb.append(z5);
        sb.append(", isTrueHeading=");
        sb.append(z6);
        sb.append(", direction=");
        sb.append(d3);
        sb.append(')');
        return sb.toString();
    }
}
