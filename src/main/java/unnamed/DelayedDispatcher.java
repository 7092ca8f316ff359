/*
 * Dispatcher contract whose default scheduleOn forwards every call to xy.a.
 */
package unnamed;

public interface DelayedDispatcher {
    void dispatchAt(long time, xk task);

    default a30 scheduleOn(long time, q52 block, cv context) {
        return xy.a.scheduleOn(time, block, context);
    }
}
