package unnamed;

/**
 * The screen a TopBarView hands its button clicks to: the map activity.
 */
public interface MapGestureCallbacks {
}
