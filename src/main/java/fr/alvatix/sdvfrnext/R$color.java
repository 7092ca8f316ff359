package fr.alvatix.sdvfrnext;

/**
 * Color resource IDs, type 0x06: accent is 2131099673, or 0x7F060019. These are identifiers to
 * resolve through resources, not ARGB values to paint with.
 */
public final class R$color {
    public static int accent = 2131099673;
    public static int alternateBackground = 2131099676;
    public static int alternateLabel = 2131099677;
    public static int alternateText = 2131099678;
    public static int background = 2131099681;
    public static int backgroundWithTransparency = 2131099682;
    public static int buttonGray = 2131099693;
    public static int buttonText = 2131099694;
    public static int currentPoint = 2131099714;
    public static int darkBackground = 2131099715;
    public static int disabled = 2131099758;
    public static int ic_launcher_background = 2131099765;
    public static int label = 2131099766;
    public static int link = 2131099767;
    public static int primary = 2131100619;
    public static int text = 2131100640;
}
