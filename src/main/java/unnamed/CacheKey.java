/*
 * Immutable composite key of two key objects and a tag, compared field by field through
 * CameraAnimator.areEqual. Its hash is computed once from the same three fields, so keys that
 * compare equal field by field also hash alike.
 */
package unnamed;

import java.util.Arrays;

public final class CacheKey
{
    public final ApiKey first;
    public final Key second;
    public final String tag;
    public final int hash;

    public CacheKey(ApiKey first, Key second, String tag)
    {
        this.first = first;
        this.second = second;
        this.tag = tag;
        // Arrays.hashCode accepts null elements, so any of the three fields may be null here.
        this.hash = Arrays.hashCode(new Object[]{first, second, tag});
    }

    @Override
    public final boolean equals(Object another)
    {
        if(another == null) return false;

        // The same instance is equal at once; otherwise a non-CacheKey gives false and a CacheKey
        // must match in all three fields.
        if (another != this)
        {
            CacheKey other = another instanceof CacheKey ? (CacheKey) another : null;
            if (null == other) return false;
            else if (! CameraAnimator.areEqual(this.first, other.first)
                    || ! CameraAnimator.areEqual(this.second, other.second)
                    || ! CameraAnimator.areEqual(this.tag, other.tag)
            ) return false;
        }

        return true;
    }

    @Override
    public final int hashCode()
    {
        return this.hash;
    }
}
