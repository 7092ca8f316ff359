/*
 * Keeps a line-based TCP connection to host and port alive and passes each received line to
 * MainService.onTcpLine on this thread. After any disconnect or error it reconnects five seconds
 * later, for as long as running stays true. closeSocket may be called from another thread to break
 * a pending read; together with clearing running, it ends the thread.
 */
package unnamed;

import android.util.Log;

import fr.alvatix.sdvfrnext.services.MainService;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TcpClientThread extends Thread {
    public final String host;
    public final AtomicBoolean running;
    public Socket socket;
    public final MainService service;
    public final int port;

    public TcpClientThread(String host, int port, MainService service) {
        this.host = host;
        this.port = port;
        this.service = service;
        this.running = new AtomicBoolean(false);
    }

    /** Immediately cut off current socket (unblocks readLine()) */
    public final void closeSocket() {
        try {
            Socket s = this.socket;
            if (s != null) {
                s.close();
            }
        } catch (Exception ignored) {
        }
        this.socket = null;
    }

    @Override
    public final void run() {
        AtomicBoolean running = this.running;
        String host = this.host;
        int port = this.port;
        // running is set when the thread starts, so it reads false until run begins.
        running.set(true);
        while (running.get()) {
            try {
                Log.d("TcpClient", "Connecting to " + host + ":" + port);
                Socket socket = this.socket = new Socket(host, port);
                Log.d("TcpClient", "Connected to " + host + ":" + port);
                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                while (running.get()) {
                    String line = reader.readLine();
                    if (line == null) {
                        Log.w("TcpClient", "Disconnected: readLine returned null");
                        break;
                    }
                    this.service.onTcpLine(this, line);
                }
            } catch (Exception e) {
                // A read that closeSocket breaks after running was cleared is expected, so it is
                // not logged as a failure.
                if (running.get()) {
                    Log.w("TcpClient", "Connection/read failed, will retry: " + e.getMessage());
                }
            } finally {
                // Closing in finally drops the socket after every attempt, so each pass of the
                // loop opens a fresh connection.
                this.closeSocket();
            }
            if (running.get()) {
                try {
                    Thread.sleep(5000L);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
        Log.d("TcpClient", "End of thread");
    }
}
