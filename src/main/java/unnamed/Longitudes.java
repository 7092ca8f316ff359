package unnamed;

import java.util.logging.Logger;

public abstract class Longitudes
{
  public static final int INITIAL_VALUE = 0;

  static {
    Logger.getLogger(Longitudes.class.getName());
  }

  /**
   * Wraps a longitude by one turn when it lies outside -180..180.
   *
   * @param longitude longitude in degrees
   * @return the wrapped longitude
   */
  public static double normalizeLongitude(double  longitude) {
    // Only one turn is applied: -540 becomes -180, but -600 becomes -240, which is still out of
    // range.
    if (longitude < -180d) {
      return 360d + longitude;
    } else {
      if (longitude > 180d) {
        return longitude - 360d;
      } else
      {
        return longitude;
      }
    }
  }
}
