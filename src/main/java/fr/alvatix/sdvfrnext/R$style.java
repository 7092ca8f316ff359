package fr.alvatix.sdvfrnext;

/**
 * Style and theme IDs, type 0x14: AlertDialogTheme is 2132017154, or 0x7F140002. They are
 * identifiers to apply as a theme or style, not attribute values.
 */
public final class R$style {
    public static int AlertDialogTheme = 2132017154;
    public static int AlternateLabelTheme = 2132017155;
    public static int AppTheme = 2132017165;
    public static int ButtonBarTheme = 2132017454;
    public static int ButtonTheme = 2132017455;
    public static int ChronoTheme = 2132017459;
    public static int CoordKeyButton = 2132017460;
    public static int DataBlockTheme = 2132017461;
    public static int DatePickerDialogTheme = 2132017462;
    public static int EditTextTheme = 2132017463;
    public static int LabelTheme = 2132017464;
    public static int RadioButtonTheme = 2132017516;
    public static int SpinnerTheme = 2132017671;
}
