package unnamed;

/**
 * The screen a TopBarView hands its button clicks to: the map activity.
 */
public interface MapGestureCallbacks {
    /** Closes the circle menu; true when it was open, so the tap that closed it goes no further. */
    boolean hideCircleMenu();
}
