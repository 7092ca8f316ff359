/*
 * Gives a corner radius from one fixed size, clamped to fit the given bounds; equality and hash
 * codes depend only on that size.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class AbsoluteCornerSize implements CornerSize
{
	public final float size;
	
	public AbsoluteCornerSize(float size)
	{
		this.size = size;
	}
	
    @Override
	public final float calculateCornerRadius(RectF bounds)
	{
		// The radius can be at most half the shorter side: a size of 30 on a 40 by 100 rectangle
		// gives min(20, 50) = 20, and a negative size gives 0.
		float maxRadius = (float) Math.min(((float) bounds.width()) / 2.0f,
				((float) bounds.height()) / 2.0f);
		float radius = size;
		if (radius < 0.0f)  return 0.0f;
		else if (radius > maxRadius)  return maxRadius;
		else  return radius;
	}
	
	@Override
	public final boolean equals(Object other)
	{
		if (this == other) {
			return true;
		}
		if (!(other instanceof AbsoluteCornerSize)) {
			return false;
		}
		return size == ((AbsoluteCornerSize) other).size;
	}
	
	@Override
	public final int hashCode()
	{
		return Arrays.hashCode(new Object[]{Float.valueOf(size)});
	}
}
