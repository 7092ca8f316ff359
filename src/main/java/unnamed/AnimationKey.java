/*
 * Value key built from an animation name, a duration and an interpolator, with equality and
 * hashing over all three fields.
 */
package unnamed;

import android.animation.TimeInterpolator;

public final class AnimationKey {

    public final String name;
    public final Long duration;
    public final TimeInterpolator interpolator;

    public AnimationKey(String name, Long duration, TimeInterpolator interpolator) {
        this.name = name;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        Class clazz = null;
        if (o != null) {
            clazz = o.getClass();
        }
        // Null or an object of any other class fails this class check and yields false.
        if (AnimationKey.class.equals(clazz)) {
            AnimationKey other = (AnimationKey) o;
            // Name and interpolator go through CommonUtils.areEqual, but duration is dereferenced
            // directly here and in hashCode, so it must be non-null.
            return CommonUtils.areEqual(this.name, other.name)
                    && this.duration.equals(other.duration)
                    && CommonUtils.areEqual(this.interpolator, other.interpolator);
        }
        return false;
    }

    @Override
    public int hashCode() {
        String name = this.name;
        int h1 = (name != null ? name.hashCode() : 0) * 31;
        // The name hash times 31 is added to the duration hash and the sum is multiplied by 961
        // (31 squared). A null name or interpolator contributes 0.
        int h2 = (this.duration.hashCode() + h1) * 961;
        TimeInterpolator interp = this.interpolator;
        return h2 + (interp != null ? interp.hashCode() : 0);
    }
}
