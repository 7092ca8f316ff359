/*
 * Holds a table from LifecycleEvent ordinal to a 1-based case number for switch dispatch, filled
 * once in the static initializer.
 */
package unnamed;

public abstract class LifecycleEventMapper {
    public static final int[] $SwitchMap$unnamed$LifecycleEvent;

    // Maps each lifecycle event's ordinal to its switch case index.
    static {
        // Sized to all enum constants; a slot left at 0 means no case, which is why numbering
        // starts at 1, e.g. ON_START's slot holds 2.
        int[] ordinals = new int[LifecycleEvent.values().length];
        try {
            // Each assignment is caught on its own, so a constant missing at run time leaves only
            // its own slot at 0.
            ordinals[LifecycleEvent.ON_CREATE.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[LifecycleEvent.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[LifecycleEvent.ON_RESUME.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[LifecycleEvent.ON_PAUSE.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[LifecycleEvent.ON_STOP.ordinal()] = 5;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[LifecycleEvent.ON_DESTROY.ordinal()] = 6;
        } catch (NoSuchFieldError unused) {
        }
        try {
            ordinals[LifecycleEvent.ON_ANY.ordinal()] = 7;
        } catch (NoSuchFieldError unused) {
        }
        $SwitchMap$unnamed$LifecycleEvent = ordinals;
    }
}
