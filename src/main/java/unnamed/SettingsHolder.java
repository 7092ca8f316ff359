package unnamed;

import java.util.HashMap;

/**
 * State shared by the external traffic sources and the screens that show it: the traffic by
 * address, the time of the last valid message, and the settings dialog that shows the link state
 * while it is open.
 */
public abstract class SettingsHolder {
    /** Traffic entries by address; readers and writers lock on the map itself. */
    public static final HashMap trafficMap = new HashMap();
    public static volatile long lastTime;
    public static volatile ExternalTrafficDialog externalTrafficDialog;
}
