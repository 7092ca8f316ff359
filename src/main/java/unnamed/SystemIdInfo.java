/*
 * Immutable value pairing a work spec id and generation with a system id, compared by all three
 * fields.
 */
package unnamed;

public final class SystemIdInfo {

    public final String workSpecId;
    public final int generation;
    public final int systemId;

    public SystemIdInfo(String str, int i, int i2) {
        this.workSpecId = str;
        this.generation = i;
        this.systemId = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SystemIdInfo)) {
            return false;
        }
        SystemIdInfo systemIdInfo = (SystemIdInfo) obj;
        // Two instances are equal only when all three fields match; the id is compared through
        // areEqual.
        if (!Intrinsics.areEqual(this.workSpecId, systemIdInfo.workSpecId) || this.generation != systemIdInfo.generation || this.systemId != systemIdInfo.systemId) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For generation 2 and systemId 5 the hash is (h * 31 + 2) * 31 + 5, where h is the id's
        // hash.
        int result = this.workSpecId.hashCode() * 31;
        result = (Integer.hashCode(this.generation) + result) * 31;
        return Integer.hashCode(this.systemId) + result;
    }

    @Override
    public final String toString() {
        return "SystemIdInfo(workSpecId=" + this.workSpecId + ", generation=" + this.generation + ", systemId=" + this.systemId + ')';
    }
}
