/*
 * Forwards an accuracy value to the owner's listener as a one-element double array, with mode
 * choosing where the value comes from. Mode 0 takes a Number directly, while any other mode reads
 * a Location's horizontal accuracy. Both paths do nothing when the owner has no listener, and both
 * return Unit.
 */
package unnamed;

import com.mapbox.common.location.Location;

import java.util.Arrays;

import kotlin.Unit;

public final class AccuracyCallback implements SuspendFunction2 {
    public final int mode;
    public final AccuracyOwner owner;

    public AccuracyCallback(AccuracyOwner owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object p1, ContinuationHandle continuation) {
        Unit unit = Unit.INSTANCE;
        AccuracyOwner owner = this.owner;
        switch (mode) {
            case 0: {
                double[] arg = new double[]{((Number) p1).doubleValue()};
                AccuracyListener listener = owner.listener;
                if (listener != null) {
                    // Mode 0 goes through the static dispatch helper with the extra argument 4,
                    // whereas the Location path calls onAccuracyChanged directly.
                    AccuracyListener.dispatch(listener, Arrays.copyOf(arg, 1), 4);
                }
                return unit;
            }
            default: {
                Double accuracy = ((Location) p1).getHorizontalAccuracy();
                // A Location without horizontal accuracy gives null and is ignored.
                if (accuracy != null) {
                    double[] accuracyArgs = new double[]{accuracy.doubleValue()};
                    AccuracyListener listener = owner.listener;
                    if (listener != null) {
                        listener.onAccuracyChanged(Arrays.copyOf(accuracyArgs, 1));
                    }
                }
                return unit;
            }
        }
    }
}
