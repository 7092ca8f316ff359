package unnamed;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** GDL90 framing and CRC, as the UDP source feeds the decoder. */
@RunWith(RobolectricTestRunner.class)
public class GdlDecoderTest {
    @Test
    public void crcIsTheOneOfTheGdl90Specification() {
        // the specification's heartbeat: 7E 00 81 41 DB D0 08 02 B3 8B 7E
        byte[] heartbeat = {0x00, (byte) 0x81, 0x41, (byte) 0xDB, (byte) 0xD0, 0x08, 0x02};
        assertEquals(0x8BB3, GdlDecoder.crc(heartbeat, 0, heartbeat.length));
    }

    /** Appends a datagram to the buffer and decodes it, as MainService.onUdpData does. */
    private static void receive(byte[] data) {
        System.arraycopy(data, 0, GdlDecoder.buffer, GdlDecoder.length, data.length);
        GdlDecoder.length += data.length;
        GdlDecoder.processBuffer();
    }

    /** An ownship report at 10N 20E from address 7E7D01, framed and escaped. */
    private static byte[] ownship(boolean corrupt) {
        byte[] message = new byte[30];
        message[0] = 10;
        message[2] = 0x7E;
        message[3] = 0x7D;
        message[4] = 0x01;
        int lat = (int) Math.round(10 / (180.0 / (1 << 23)));
        int lon = (int) Math.round(20 / (180.0 / (1 << 23)));
        message[5] = (byte) (lat >> 16);
        message[6] = (byte) (lat >> 8);
        message[7] = (byte) lat;
        message[8] = (byte) (lon >> 16);
        message[9] = (byte) (lon >> 8);
        message[10] = (byte) lon;
        message[13] = (byte) 0x89;
        int crc = GdlDecoder.crc(message, 0, 28);
        message[28] = (byte) crc;
        message[29] = (byte) (crc >> 8);
        if (corrupt) {
            message[7] ^= 1;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x7E);
        for (byte b : message) {
            if (b == 0x7E || b == 0x7D) {
                out.write(0x7D);
                out.write(b ^ 0x20);
            } else {
                out.write(b);
            }
        }
        out.write(0x7E);
        return out.toByteArray();
    }

    @Test
    public void framesAreUnescapedReassembledAndCheckedAgainstTheirCrc() {
        GdlDecoder.length = 0;
        GdlDecoder.ownship.latitude = 0;
        // a frame cut in two datagrams is decoded once its end arrives
        byte[] frame = ownship(false);
        receive(Arrays.copyOfRange(frame, 0, 12));
        assertEquals(0, GdlDecoder.ownship.latitude, 0);
        receive(Arrays.copyOfRange(frame, 12, frame.length));
        assertEquals(10, GdlDecoder.ownship.latitude, 1e-4);
        assertEquals(20, GdlDecoder.ownship.longitude, 1e-4);

        // a frame whose bytes do not match its CRC is dropped
        GdlDecoder.ownship.latitude = 0;
        receive(ownship(true));
        assertEquals(0, GdlDecoder.ownship.latitude, 0);
    }
}
