package fr.alvatix.sdvfrnext;

public final class R$styleable {
    /**
     * These ints are positions in the array below, not resource IDs. CircleMenuView_icon_color is
     * 7 and reads CircleMenuView[7], which is R$attr.icon_color. Reordering the array without
     * updating these indexes reads the wrong attribute.
     */
    public static int CircleMenuView_buttonColors = 0;
    public static int CircleMenuView_buttonIcons = 1;
    public static int CircleMenuView_distance = 2;
    public static int CircleMenuView_duration_close = 3;
    public static int CircleMenuView_duration_open = 4;
    public static int CircleMenuView_duration_ring = 5;
    public static int CircleMenuView_icon_close = 6;
    public static int CircleMenuView_icon_color = 7;
    public static int CircleMenuView_icon_menu = 8;
    public static int CircleMenuView_long_click_duration_ring = 9;
    /**
     * The entries stay in ascending attribute ID order, from 2130968726 up to 2130969437.
     */
    public static int[] CircleMenuView = {R$attr.buttonColors, R$attr.buttonIcons, R$attr.distance, R$attr.duration_close, R$attr.duration_open, R$attr.duration_ring, R$attr.icon_close, R$attr.icon_color, R$attr.icon_menu, R$attr.long_click_duration_ring};
    public static int SettingView_android_entries = 0;
    public static int SettingView_android_entryValues = 1;
    public static int SettingView_defaultValue = 2;
    public static int SettingView_icon = 3;
    public static int SettingView_max = 4;
    public static int SettingView_maxLabel = 5;
    public static int SettingView_min = 6;
    public static int SettingView_preference = 7;
    public static int SettingView_step = 8;
    public static int SettingView_text = 9;
    public static int SettingView_transparency = 10;
    public static int SettingView_type = 11;
    /**
     * The framework attributes come first because their IDs are below the app's 0x7F values, which
     * keeps the array ascending. The indexes 0 and 1 depend on that placement.
     */
    public static int[] SettingView = {android.R.attr.entries, android.R.attr.entryValues, R$attr.defaultValue, R$attr.icon, R$attr.max, R$attr.maxLabel, R$attr.min, R$attr.preference, R$attr.step, R$attr.text, R$attr.transparency, R$attr.type};
}
