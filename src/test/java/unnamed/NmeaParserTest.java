package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The NMEA rules the TCP and Bluetooth sources rest on: the checksum and the talker prefix. */
@RunWith(RobolectricTestRunner.class)
public class NmeaParserTest {
    private static final String RMC = "GNRMC,101500.25,A,4807.038,N,01131.000,E,022.4,084.4,160326,003.1,W";

    private static String sum(String body) {
        int sum = 0;
        for (char c : body.toCharArray()) {
            sum ^= c;
        }
        return String.format("%02X", sum);
    }

    @Test
    public void onlySentencesWithTheirChecksumCount() {
        NmeaParser.nmeaLocation.setLatitude(0);
        // a changed character, a missing checksum, a missing '$': each refused, nothing moves
        assertNull(NmeaParser.parseSentence("$" + RMC.replace("4807", "4808") + "*" + sum(RMC), false));
        assertNull(NmeaParser.parseSentence("$" + RMC, false));
        assertNull(NmeaParser.parseSentence(RMC + "*" + sum(RMC), false));
        assertEquals(0, NmeaParser.nmeaLocation.getLatitude(), 0);

        // any talker (GN here), with the line's end left on
        assertEquals("RMC", NmeaParser.parseSentence("$" + RMC + "*" + sum(RMC) + "\r\n", false));
        assertEquals(48.1173, NmeaParser.nmeaLocation.getLatitude(), 1e-4);
        assertEquals(11.5167, NmeaParser.nmeaLocation.getLongitude(), 1e-4);
        assertEquals(22.4 * 0.514444, NmeaParser.nmeaLocation.getSpeed(), 1e-3);
        assertEquals(1773656100250L, NmeaParser.nmeaLocation.getTime());
    }
}
