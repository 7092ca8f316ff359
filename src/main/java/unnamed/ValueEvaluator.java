/*
 * TypeEvaluator that interpolates linearly from start to end. Mode 0 treats the values as Mapbox
 * geographic points, and any other mode treats them as Double values.
 */
package unnamed;

import android.animation.TypeEvaluator;

import com.mapbox.geojson.Point;

public final class ValueEvaluator implements TypeEvaluator
{
    public final int mode;

    public ValueEvaluator(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final Object evaluate(float progress, Object start, Object end)
    {
        switch(mode)
        {
            case 0:
            {
                final Point from = (Point) start;
                final Point to = (Point) end;
                // Each coordinate moves as start + (end - start) * progress; for example,
                // longitudes 10 and 20 at progress 0.25 give 12.5.
                double longitude = from.longitude() + (to.longitude() - from.longitude()) * progress;
                double latitude = from.latitude() + (to.latitude() - from.latitude()) * progress;

                // Altitude is interpolated only when both points carry one; otherwise a
                // two-coordinate point is returned and a lone altitude is dropped.
                if (from.hasAltitude() && to.hasAltitude())
                {
                    final double altitude = from.altitude() + (to.altitude() - from.altitude()) * progress;
                    return Point.fromLngLat(longitude, latitude, altitude);
                }
                else return Point.fromLngLat(longitude, latitude);
            }

            default:
            {
                double startValue = (Double) start;
                // The same formula as above; progress outside 0 to 1 extends the line beyond the
                // end values.
                return startValue + progress * ((Double) end - startValue);
            }
        }
    }
}
