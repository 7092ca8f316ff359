/*
 * Proxy selector that sends every non-null URI directly, with no proxy, and is shared through
 * INSTANCE.
 */
package unnamed;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.List;

public final class NoProxySelector extends ProxySelector {
    public static final NoProxySelector INSTANCE;

    static {
        NoProxySelector n = new NoProxySelector();
        INSTANCE = n;
    }

    @Override
    public final List select(URI uri) {
        // Returns a list holding only Proxy.NO_PROXY; a null URI goes to Checks.fail instead.
        if (uri != null) {
            return EmptyObjects.singletonList(Proxy.NO_PROXY);
        }
        Checks.fail("uri must not be null");
        return null;
    }

    /**
     * No proxy is ever handed out, so a connection failure needs no handling.
     */
    @Override
    public final void connectFailed(URI uri, SocketAddress socketAddress, IOException exception) {
    }
}
