/*
 * Calls v90.a() once, when this class is first initialized.
 */
package unnamed;

public final class StaticInitializer implements pg1 {
    static {
        v90.a();
    }
}
