package fr.alvatix.sdvfrnext;

/**
 * Menu resource IDs, type 0x0F: menu_airport_dialog is 2131689472, or 0x7F0F0000.
 */
public final class R$menu {
    public static int menu_airport_dialog = 2131689472;
    public static int menu_log_dialog = 2131689473;
    public static int menu_nav_activity = 2131689474;
    public static int menu_nav_point_dialog = 2131689475;
    public static int menu_user_activity = 2131689476;
    public static int menu_uw_dialog = 2131689477;
}
