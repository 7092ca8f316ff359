/*
 * Value object pairing a string key with a Long value. Equality and hashing cover both fields.
 */
package unnamed;

public final class Preference {
  public final String key;
  public final Long value;

  public Preference(final String key, final Long value)
  {
    this.key = key;
    this.value = value;
  }

  public final boolean equals(final Object o)
  {
    if ( this != o)
    {
      if (!(o instanceof Preference)) return false;
      Preference other = (Preference)o;
      // Both fields must match. A null key or value on this side throws NullPointerException here
      // and in hashCode.
      return key.equals(other.key) && value.equals(other.value);
    }
    return true;
  }
  public final int hashCode()
  {
    return value.hashCode() + (31 * key.hashCode());
  }
  public final String toString()
  {
    return "Preference(key=" + key + ", value=" + value + ")";
  }
}
