package unnamed;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/**
 * kotlin.text.Charsets.UTF_8 (Kotlin's default charset) under the names its callers use.
 */
public final class CharsetConstants {
    public static final Charset UTF_8 = Charsets.UTF_8;

    public static final Charset DEFAULT = Charsets.UTF_8;

    public static final Charset DEFAULT_CHARSET = Charsets.UTF_8;

    public static final Charset CHARSET = Charsets.UTF_8;

    private CharsetConstants() {
    }
}
