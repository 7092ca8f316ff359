/*
 * Runs one of two jobs, fixed by which constructor was used. The first binds the owner's server
 * socket to a fixed loopback port and loops accepting clients. It gives each client a 5-second
 * read timeout and submits a handler to the owner's executor until the socket is closed. The
 * second calls the callback's onStart once, and the started flag turns later runs into no-ops.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.logging.Level;

// Runnable with two tasks, chosen by 'kind':
// 0: binds the local server socket and accepts clients until it is closed
// 1: calls the callback once with the owner
public final class LocalServerTask implements Runnable {
    public Object callback;
    public final Object owner;
    public boolean started;
    public final int kind;

    // constructor
    // -------------------------------------------------------------------------

    // used for kind == 0
    public LocalServerTask(MapController2 mapController){
        this.kind = 0;
        this.owner = mapController;
        started = false;
    }

    // used for kind == 1
    public LocalServerTask(ServerCallback callback, ServerOwner owner) {
        this.kind = 1;
        // getClass() on each argument throws NullPointerException at once for a null argument.
        callback.getClass();
        owner.getClass();
        this.callback = callback;
        this.owner = owner;
    }

    // Implement Runnable
    // -------------------------------------------------------------------------

    @Override
    public final void run() {
        Socket clientSocket;
        switch (this.kind) {
            case 0: {
                try {
                    ((MapController2) this.owner).serverSocket.bind(new InetSocketAddress("127.0.0.1", 33069));
                    started = true;
                }
                catch (IOException exception) {
                    // The bind failure replaces callback as the stored result, and the accept loop
                    // is skipped.
                    this.callback = exception;
                    return;
                }
                do {
                    try {
                        clientSocket = ((MapController2) this.owner).serverSocket.accept();
                        clientSocket.setSoTimeout(5000);
                        // hand the accepted client over to a handler
                        InputStream inputStream = clientSocket.getInputStream();
                        ((MapController2) this.owner).executor.submit(new ClientHandler(((MapController2)this.owner), inputStream, clientSocket));
                    }
                    catch (IOException iOException) {
                        // Errors on accept or with a client are logged at FINE and the loop
                        // continues. Once the socket is closed, the loop condition ends it.
                        MapController2.logger.log(Level.FINE, "Communication with the client broken", iOException);
                    }
                } while (!((MapController2) this.owner).serverSocket.isClosed());
                return;
            }
            default: {
                // started is set after the first call, so running this instance again does not
                // call onStart twice.
                if (!this.started) {
                    ((ServerCallback) this.callback).onStart((ServerOwner) owner);
                    this.started = true;
                }
            }
        }
    }
}
