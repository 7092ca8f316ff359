package unnamed;

/**
 * Mutable builder whose public fields hold defaults and which build copies into a new TextStyle.
 * Set the fields before build: the values are passed as primitives and an enum, so later changes
 * do not affect a TextStyle already built.
 */
public final class TextStyleBuilder {
    public boolean alternateMode;
    public boolean enabled = true;
    public int gravity = 8388659;
    public float paddingTop = 4.0f;
    public float paddingRight = 4.0f;
    public float paddingBottom = 4.0f;
    public float paddingLeft = 4.0f;
    public int textColor = -16777216;
    public int haloColor = -16777216;
    public int haloBlur = -1;
    public float haloWidth = 2.0f;
    public float letterSpacing = 2.0f;
    public float textSize = 8.0f;
    public float lineHeight = 2.0f;
    public float maxWidth = 8.0f;
    public boolean allowOverlap = true;
    public long timeoutMillis = 15L;
    public boolean ignorePlacement = true;
    public float opacity = 0.5f;
    public Anchor anchorMode = Anchor.CENTER;

    /**
     * Arguments follow TextStyle's constructor order, with alternateMode and anchorMode last. Each
     * call makes a new TextStyle, so one builder can produce several variants.
     */
    public final TextStyle build() {
        return new TextStyle(this.enabled, this.gravity,
                this.paddingTop, this.paddingRight, this.paddingBottom, this.paddingLeft,
                this.textColor, this.haloColor, this.haloBlur, this.haloWidth,
                this.letterSpacing, this.textSize, this.lineHeight, this.maxWidth,
                this.allowOverlap, this.timeoutMillis, this.ignorePlacement, this.opacity,
                this.alternateMode, this.anchorMode);
    }
}
