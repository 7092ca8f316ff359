package unnamed;

import java.io.Serializable;

/**
 * Enum definition for java types
 */
public enum hi2 {

  /**
   * Each constant carries a default value. ENUM and MESSAGE carry null.
   */
  INT(0),
  LONG(0L),
  FLOAT(0F),
  DOUBLE(0D),
  BOOLEAN(false),
  STRING(""),
  BYTE_STRING((Serializable) hi.d_2),
  ENUM(null),
  MESSAGE(null);

  hi2(Serializable someDefaultValue) {
    this.defaultGetter = someDefaultValue;
  }

  // Default value associated with the type
  public final Object defaultGetter;
}
