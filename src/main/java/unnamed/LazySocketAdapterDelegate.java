/*
 * Wraps an SslSocketAdapter that the factory builds lazily from the first SSLSocket it matches,
 * then forwards protocol and TLS configuration calls to it. Until a matching socket arrives the
 * delegate stays null, and forwarded calls return null or do nothing.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class LazySocketAdapterDelegate implements SslSocketAdapter {
    public SslSocketAdapter delegate;
    public final SocketAdapterFactory socketAdapterFactory;

    public LazySocketAdapterDelegate(SocketAdapterFactory socketAdapterFactory) {
        this.socketAdapterFactory = socketAdapterFactory;
    }

    /**
     * Synchronized so concurrent first calls build a single delegate; once set, it is returned for
     * every later socket, even one the factory would not match.
     */
    public final synchronized SslSocketAdapter getDelegate(SSLSocket sSLSocket) throws NoSuchMethodException {
        SslSocketAdapter socketAdapter;
        if (this.delegate == null && this.socketAdapterFactory.matchesSocket(sSLSocket)) {
            this.delegate = this.socketAdapterFactory.create(sSLSocket);
        }
        socketAdapter = this.delegate;
        return socketAdapter;
    }

    @Override // unnamed.SslSocketAdapter
    public String getSelectedProtocol(SSLSocket sSLSocket) throws NoSuchMethodException {
        SslSocketAdapter delegate = getDelegate(sSLSocket);
        if (delegate != null) {
            return delegate.getSelectedProtocol(sSLSocket);
        }
        return null;
    }

    @Override // unnamed.SslSocketAdapter
    public boolean isSupported() {
        return true;
    }

    @Override // unnamed.SslSocketAdapter
    public boolean matchesSocket(SSLSocket sSLSocket) {
        return this.socketAdapterFactory.matchesSocket(sSLSocket);
    }

    @Override // unnamed.SslSocketAdapter
    public void configureTls(SSLSocket sSLSocket, String str, List list) throws IOException, NoSuchMethodException {
        // Throws NullPointerException on a null protocol list before any delegate lookup.
        list.getClass();
        SslSocketAdapter delegate = getDelegate(sSLSocket);
        if (delegate != null) {
            delegate.configureTls(sSLSocket, str, list);
        }
    }
}
