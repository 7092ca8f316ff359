/*
 * Contract for TLS socket helpers: report support, match a socket, configure TLS on it, and read
 * its selected protocol.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public interface SocketAdapter {
    String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException;

    boolean isSupported();

    boolean matchesSocket(SSLSocket sslSocket);

    void configureTls(SSLSocket sslSocket, String str, List list) throws IOException, NoSuchMethodException;
}
