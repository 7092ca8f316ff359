/*
 * Fixed corner size in pixels: getCornerSize ignores the rectangle and returns the stored float.
 * Equality, hashing and text form all depend only on that float.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class PixelCornerSize implements CornerSize {
    public final float size;

    public PixelCornerSize(float f) {
        this.size = f;
    }

    @Override // unnamed.CornerSize
    public final float getCornerSize(RectF rectF) {
        return this.size;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PixelCornerSize)) {
            return false;
        }
        return this.size == ((PixelCornerSize) obj).size;
    }

    public final int hashCode() {
        Object[] objArr = {Float.valueOf(this.size)};
        return Arrays.hashCode(objArr);
    }

    public final String toString() {
        // For example, a size of 8 prints as "8.0px".
        return this.size + "px";
    }
}
