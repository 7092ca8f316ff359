/*
 * Runs a background thread that binds a UDP socket on the given port and passes each received
 * datagram's payload, with this client, to the service's onUdpData. Calling close from another
 * thread closes the socket, which makes the blocking receive throw and so ends the loop.
 */
package unnamed;

import android.util.Log;

import fr.alvatix.sdvfrnext.services.MainService;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.SocketException;

public final class UdpClient extends Thread {
    public final int port;
    public final MainService service;
    public DatagramSocket socket;

    public UdpClient(int port, MainService service) {
        this.port = port;
        this.service = service;
    }

    public final void close() {
        Log.d("UdpClient", "Stopped (" + this.port + ")");
        // The socket stays null until run binds it, so before then this only logs.
        DatagramSocket datagramSocket = this.socket;
        if (datagramSocket != null) {
            datagramSocket.close();
        }
    }

    @Override
    public final void run() {
        DatagramPacket packet;
        try {
            byte[] buffer = new byte[1024];
            this.socket = new DatagramSocket(this.port);
            packet = new DatagramPacket(buffer, '\u0400');
            Log.d("UdpClient", "Started (" + this.port + ")");
        } catch (SocketException e) {
            Log.e("UdpClient", "Unable to start on " + this.port + " = " + e.getMessage());
            return;
        }
        try {
            Log.d("UdpClient", "Running (" + this.port + ")");
            // Runs until the socket is closed or receiving fails
            while (true) {
                // Each receive shrinks the packet length to the datagram's size, so without this
                // reset a 200-byte datagram would cap every later read at 200 bytes.
                packet.setLength(1024);
                DatagramSocket datagramSocket = this.socket;
                datagramSocket.receive(packet);
                // Copying is needed because the next receive overwrites the shared buffer.
                this.service.onUdpData(this, ByteArrays.copyOfRange(packet.getData(), 0, packet.getLength()));
            }
        } catch (Exception e3) {
            Log.w("UdpClient", "Error while listening " + this.port + " = " + e3.getMessage());
        } finally {
            DatagramSocket datagramSocket2 = this.socket;
            if (datagramSocket2 != null) {
                datagramSocket2.close();
            }
        }
    }
}
