package fr.alvatix.sdvfrnext;

/**
 * Attribute IDs, type 0x04: buttonColors is 2130968726, or 0x7F040096. R$styleable lists these
 * inside its index arrays, so the two classes must agree.
 */
public final class R$attr {
    public static int buttonColors = 2130968726;
    public static int buttonIcons = 2130968733;
    public static int defaultValue = 2130968991;
    public static int distance = 2130968999;
    public static int duration_close = 2130969034;
    public static int duration_open = 2130969035;
    public static int duration_ring = 2130969036;
    public static int icon = 2130969227;
    public static int icon_close = 2130969236;
    public static int icon_color = 2130969237;
    public static int icon_menu = 2130969238;
    public static int long_click_duration_ring = 2130969437;
    public static int max = 2130969639;
    public static int maxLabel = 2130969646;
    public static int min = 2130969658;
    public static int preference = 2130969785;
    public static int step = 2130969929;
    public static int text = 2130969989;
    public static int transparency = 2130970162;
    public static int type = 2130970167;
}
