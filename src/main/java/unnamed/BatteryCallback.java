/*
 * Carries a battery observer into a Mapbox Expected callback, so that the companion handler gets
 * both the observer and the unwrapped payload. One instance is made per branch of the result. The
 * kind given at construction fixes whether the payload is read as a Boolean or as a String.
 */
package unnamed;

import com.mapbox.bindgen.Expected;
import com.mapbox.common.BatteryMonitorObserver;
import com.mapbox.common.battery.AndroidBatteryMonitor;

// Expected.Action passing its value on to AndroidBatteryMonitor.Companion
// with the observer; 'kind' selects the call:
// 0: AndroidBatteryMonitor.Companion.a(observer, (Boolean) value);
// other: AndroidBatteryMonitor.Companion.b(observer, (String) value);
public final class BatteryCallback implements Expected.Action {
    // Attributes
    // -------------------------------------------------------------------------

    public final BatteryMonitorObserver observer;
    public final int kind;


    // Construct
    // -------------------------------------------------------------------------

    public BatteryCallback(BatteryMonitorObserver observer, int kind) {
        this.kind = kind;
        this.observer = observer;
    }


    // Implement Action
    // -------------------------------------------------------------------------

    @Override
    public final void run(Object obj) {
        switch (this.kind){
            case 0: {
                // A null payload throws NullPointerException on unboxing, and a payload of another
                // type throws ClassCastException.
                boolean batteryStatus = ((Boolean)obj);
                AndroidBatteryMonitor.Companion.a(observer, batteryStatus);
                return;
            }
            // Every kind except 0 takes this branch.
            default: {
                String errorStr = (String) obj;
                AndroidBatteryMonitor.Companion.b(observer, errorStr);
                return;
            }
        }
    }
}
