/*
 * Supplies the camera-animations plugin object and the gestures plugin object for a given
 * two-argument receiver.
 */
package unnamed;

public interface PluginProvider {

    Object cameraAnimationsPlugin(ActionFunction2 receiver2);

    Object gesturesPlugin(ActionFunction2 receiver2);
}
