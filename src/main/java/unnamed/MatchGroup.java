/*
 * Value object pairing a matched string with its MatchRange. equals and hashCode both use exactly
 * these two fields, so equal groups hash alike.
 */
package unnamed;

public final class MatchGroup {
    public final String value;
    public final MatchRange range;

    public MatchGroup(String value, MatchRange range) {
        this.value = value;
        this.range = range;
    }

    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof MatchGroup) {
                MatchGroup matchGroup = (MatchGroup) other;
                if (this.value.equals(matchGroup.value) && this.range.equals(matchGroup.range)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the two hashes as value hash * 31 + range hash. A null value throws
     * NullPointerException here and in equals.
     */
    public int hashCode() {
        return (this.value.hashCode() * 31) + this.range.hashCode();
    }

    public String toString() {
        return "MatchGroup(value=" + this.value + ", range=" + this.range + ')';
    }
}
