/*
 * Holds four shared Preset constants: the DEFAULT pair built with a null MultiTypeHelper and the
 * KEYED pair with MultiTypeHelper.INSTANCE_SEVEN, each in false and true.
 */
package unnamed;

public abstract class Presets {
    public static final Preset KEYED_OFF;
    public static final Preset KEYED_ON;
    public static final Preset DEFAULT_OFF = new Preset((MultiTypeHelper) null, false);
    public static final Preset DEFAULT_ON = new Preset((MultiTypeHelper) null, true);

    static {
        MultiTypeHelper helper = MultiTypeHelper.INSTANCE_SEVEN;
        KEYED_OFF = new Preset(helper, false);
        KEYED_ON = new Preset(helper, true);
    }
}
