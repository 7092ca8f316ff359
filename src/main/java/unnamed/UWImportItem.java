/*
 * Pairs an import type string with a mutable count that starts at 1; equality and hashing cover
 * both fields.
 */
package unnamed;

public final class UWImportItem {
    public final String type;
    /**
     * Part of hashCode, so changing it while the item sits in a hash-based collection breaks
     * lookups of that item.
     */
    public int count;

    public UWImportItem(String type) {
        this.type = type;
        this.count = 1;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof UWImportItem)) return false;
        final UWImportItem other = (UWImportItem) o;
        if (!Coroutines.areEqual(this.type, other.type)) return false;
        return this.count == other.count;
    }

    @Override
    public int hashCode() {
        int resultHashCode = type.hashCode();
        resultHashCode = 31 * resultHashCode + Integer.hashCode(count);
        return resultHashCode;
    }

    @Override
    public String toString() {
        return "UWImportItem(type=" + this.type + ", count=" + this.count + ")";
    }
}
