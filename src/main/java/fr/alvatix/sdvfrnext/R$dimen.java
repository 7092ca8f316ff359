package fr.alvatix.sdvfrnext;

/**
 * Dimension resource IDs, type 0x07: accordion_button_size is 2131165265, or 0x7F070051. The
 * number is not a size in pixels. The real size is looked up at run time and depends on screen
 * density.
 */
public final class R$dimen {
    public static int accordion_button_size = 2131165265;
    public static int airspace_preview_height = 2131165266;
    public static int airspace_preview_width = 2131165267;
    public static int data_block_height = 2131165285;
    public static int default_button_size = 2131165287;
    public static int default_date_button_width = 2131165288;
    public static int default_edit_size = 2131165289;
    public static int default_item_size = 2131165290;
    public static int default_nav_button_width = 2131165291;
    public static int floating_button_icon_size = 2131165347;
    public static int font_large = 2131165348;
    public static int font_medium = 2131165349;
    public static int font_normal = 2131165350;
    public static int font_small = 2131165351;
    public static int font_xlarge = 2131165352;
    public static int font_xsmall = 2131165353;
    public static int font_xxlarge = 2131165354;
    public static int list_item_large = 2131165365;
    public static int list_item_medium = 2131165366;
    public static int list_item_small = 2131165367;
    /**
     * The log heights are named as fractions, but each one is a separate resource. Nothing here
     * ties the half, quarter or three-quarter values to log_default_height.
     */
    public static int log_default_height = 2131165368;
    public static int log_half_height = 2131165369;
    public static int log_min_width = 2131165370;
    public static int log_quarter_height = 2131165371;
    public static int log_three_quarters_height = 2131165372;
    public static int medium_image_view_size = 2131166134;
    public static int small_button_size_height = 2131166350;
    public static int small_button_size_width = 2131166351;
    public static int small_image_button_size = 2131166352;
    public static int spacing_large = 2131166353;
    public static int spacing_medium = 2131166354;
    public static int spacing_middle = 2131166355;
    public static int spacing_mlarge = 2131166356;
    public static int spacing_mxlarge = 2131166357;
    public static int spacing_small = 2131166358;
    public static int spacing_smlarge = 2131166359;
    public static int spacing_xlarge = 2131166360;
    public static int spacing_xmedium = 2131166361;
    public static int spacing_xmiddle = 2131166362;
    public static int spacing_xmlarge = 2131166363;
    public static int spacing_xsmall = 2131166364;
    public static int spacing_xxlarge = 2131166365;
    public static int tapped_area_height = 2131166366;
}
