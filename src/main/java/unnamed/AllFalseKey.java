/*
 * Key singleton whose hash is a constant computed from a fixed nine-slot tuple, so every instance
 * hashes alike.
 */
package unnamed;

public final class AllFalseKey implements Key {
    public static final AllFalseKey INSTANCE = new AllFalseKey();

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof AllFalseKey)) {
            return false;
        }
        // For another AllFalseKey the result depends only on what CameraAnimator.nullSafeEquals
        // returns for five null pairs, never on any field.
        return CameraAnimator.nullSafeEquals(null, null) && CameraAnimator.nullSafeEquals(null, null) && CameraAnimator.nullSafeEquals(null, null) && CameraAnimator.nullSafeEquals(null, null) && CameraAnimator.nullSafeEquals(null, null);
    }

    public int hashCode() {
        Object[] values = {Boolean.FALSE, Boolean.FALSE, null, Boolean.FALSE, Boolean.FALSE, null, null, null, null};
        int hash = 1;
        // Same folding as Arrays.hashCode: each slot multiplies the running hash by 31 and adds
        // the slot's hash, with null adding 0; e.g. the first slot gives 1*31 +
        // Boolean.FALSE.hashCode() 1237 = 1268.
        for (int index = 0; index < 9; index++) {
            Object obj = values[index];
            hash *= 31;
            hash = (obj != null ? obj.hashCode() : 0) + hash;
        }
        return hash;
    }

}
