package fr.alvatix.sdvfrnext;

/**
 * Font IDs, type 0x09: cabin_regular is 0x7F090000 and reddit_mono_regular is 0x7F090001.
 */
public final class R$font {
    public static int cabin_regular = 2131296256;
    public static int reddit_mono_regular = 2131296257;
}
