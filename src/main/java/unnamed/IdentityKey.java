/*
 * Key that matches another only when both wrap the very same target instance and have equal
 * labels, ignoring the target's own equals.
 */
package unnamed;

public final class IdentityKey {
    public final Object target;
    public final String label;

    public IdentityKey(String label, Object target) {
        this.target = target;
        this.label = label;
    }

    /**
     * Gives, for example, "label@12345", where the number is the target's identity hash.
     */
    public final String identityLabel() {
        int identity = System.identityHashCode(this.target);
        StringBuilder sb = new StringBuilder();
        sb.append(this.label);
        sb.append('@');
        sb.append(identity);
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof IdentityKey) {
                IdentityKey other = (IdentityKey) obj;
                if (this.target == other.target && this.label.equals(other.label)) {
                    return true;
                }
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes the target by identity to stay consistent with the == test in equals; a null
        // label throws here.
        return this.label.hashCode() + System.identityHashCode(this.target) * 31;
    }
}
