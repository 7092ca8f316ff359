package unnamed;

// Maps the enum's ordinals to the case labels used by switch statements
public abstract class EnumSwitchMap {
    /**
     * Indexed by SwitchState ordinal. An entry that is never assigned stays 0.
     */
    public static final int[] $SwitchMap$unnamed$SwitchState;

    static {
        int[] array = new int[SwitchState.values().length];
        // NoSuchFieldError is caught, so a missing constant leaves its entry 0 and class
        // initialisation still succeeds.
        try {
            array[0] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            array[1] = 2;
        } catch (NoSuchFieldError e2) {
        }
        $SwitchMap$unnamed$SwitchState = array;
    }
}
