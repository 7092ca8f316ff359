package fr.alvatix.sdvfrnext;

/**
 * ic_launcher is 2131755008, or 0x7F100000: package 0x7F, type 0x10, entry 0.
 */
public final class R$mipmap {
    public static int ic_launcher = 2131755008;
}
