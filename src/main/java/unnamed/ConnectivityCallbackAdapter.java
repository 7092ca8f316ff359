/*
 * Concrete subclass that adds nothing; it passes the source straight to ConnectivityCallbackBase.
 */
package unnamed;

public final class ConnectivityCallbackAdapter extends ConnectivityCallbackBase {
    public ConnectivityCallbackAdapter(ConnectivityCallbackSource source) {
        super(source);
    }
}
