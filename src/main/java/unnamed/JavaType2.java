/*
 * Lists value kinds, each with a default: zero for the numbers, false, an empty string, an empty
 * byte sequence, and null for ENUM and MESSAGE.
 */
package unnamed;

import java.io.Serializable;

public enum JavaType2 {
    INT(0),

    LONG(0L),

    FLOAT(Float.valueOf(0f)),

    DOUBLE(Double.valueOf(0d)),

    BOOLEAN(false),

    STRING(""),

    BYTE_STRING(ByteSequence.EMPTY),

    ENUM(null),
    MESSAGE(null);


    public final Object defaultDefault;

    JavaType2(Serializable defaultDefault) {
        this.defaultDefault = defaultDefault;
    }
}
