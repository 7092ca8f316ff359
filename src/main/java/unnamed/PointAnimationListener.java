package unnamed;

import com.mapbox.geojson.Point;

/**
 * Notify a {@link PointDispatcher} of new values recalculated during an animation.
 */
public final class PointAnimationListener extends ValueAnimationListener {

  public final PointDispatcher pointConsumer;

  /**
   * Creates an instance of the listener.
   *
   * @param pointConsumer The consumer that will be notified when new values are recalculated on
   *                      animation update.
   */
  public PointAnimationListener(PointDispatcher pointConsumer) {
    super(RuntimeHelpers.pointEvaluator);
    // Fails fast on a null consumer, before any animation update can reach it.
    pointConsumer.getClass();
    this.pointConsumer = pointConsumer;
  }

  @Override
  public final void onValueUpdated(Object value, float fraction) {
    Point newPoint = (Point)value;
    newPoint.getClass();
    MapListener mapListener;
    // The map listener is optional. The consumer below is always notified, after the map listener.
    if ((mapListener = this.mapListener) != null) {
      mapListener.onCenterChanged(newPoint);
    }
    this.pointConsumer.dispatch(newPoint);
  }
}
