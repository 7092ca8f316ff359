package fr.alvatix.sdvfrnext;

/**
 * XML resource IDs, type 0x16: file_paths is 2132148224, or 0x7F160000.
 */
public final class R$xml {
    public static int file_paths = 2132148224;
    public static int metar_taf_widget_info = 2132148230;
    public static int network_security_config = 2132148231;
}
