/*
 * Listener interface with one method, onComplete, taking nothing and returning nothing.
 */
package unnamed;

public interface Callback {
    void onComplete();
}
