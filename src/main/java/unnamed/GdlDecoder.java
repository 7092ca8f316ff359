package unnamed;

import android.content.SharedPreferences;
import android.util.Log;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.models.Traffic;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Cuts the GDL90 byte stream received over UDP into frames and decodes them. A frame lies between
 * two 0x7E flags; 0x7D escapes the next byte, which is then XORed with 0x20. The last two bytes of
 * a frame are its CRC-16-CCITT, low byte first, over the bytes before them. The ownship report (10)
 * and the ownship geometric altitude (11) are kept here, each traffic report (20) updates the
 * shared traffic map.
 */
public abstract class GdlDecoder {
    public static byte[] buffer = new byte[1024];
    public static int length;
    public static final GdlOwnshipReport ownship = new GdlOwnshipReport(10);
    public static final OwnshipAltitudeMessage geoAltitude = new OwnshipAltitudeMessage(11);
    public static final int[] crcTable = new int[256];

    static {
        // No geometric altitude has been received yet
        geoAltitude.altitude = -305;
        for (int i = 0; i < 256; i++) {
            int crc = i << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc << 1) ^ ((crc & 0x8000) != 0 ? 0x1021 : 0);
            }
            crcTable[i] = crc & 0xFFFF;
        }
    }

    public static int crc(byte[] data, int from, int to) {
        int crc = 0;
        for (int i = from; i < to; i++) {
            crc = (crcTable[crc >>> 8] ^ (crc << 8) ^ (data[i] & 0xFF)) & 0xFFFF;
        }
        return crc;
    }

    /**
     * Decodes every complete frame in buffer and keeps the bytes from the last flag on, which may
     * be the start of a frame whose end has not arrived yet.
     */
    public static void processBuffer() {
        byte[] data = buffer;
        int flag = -1;
        for (int i = 0; i < length; i++) {
            if (data[i] == 0x7E) {
                if (flag >= 0 && i - flag > 1) {
                    processFrame(data, flag + 1, i);
                }
                flag = i;
            }
        }
        if (flag < 0) {
            // No flag: these bytes cannot belong to a frame
            length = 0;
        } else {
            System.arraycopy(data, flag, data, 0, length - flag);
            length -= flag;
        }
    }

    public static void processFrame(byte[] data, int from, int to) {
        byte[] frame = new byte[to - from];
        int size = 0;
        for (int i = from; i < to; i++) {
            if (data[i] == 0x7D && i + 1 < to) {
                i++;
                frame[size++] = (byte) (data[i] ^ 0x20);
            } else {
                frame[size++] = data[i];
            }
        }
        if (size < 3) {
            return;
        }
        int expected = (frame[size - 2] & 0xFF) | ((frame[size - 1] & 0xFF) << 8);
        if (crc(frame, 0, size - 2) != expected) {
            Log.w("GdlDecoder", "Invalid CRC");
            return;
        }
        byte[] payload = Arrays.copyOfRange(frame, 1, size - 2);
        switch (frame[0] & 0xFF) {
            case 10:
                if (payload.length < 27) return;
                ownship.decode(payload);
                break;
            case 11:
                if (payload.length < 2) return;
                geoAltitude.decode(payload);
                break;
            case 20:
                if (payload.length < 27) return;
                GdlTrafficReport report = new GdlTrafficReport(20);
                report.decode(payload);
                addTraffic(report);
                break;
            default:
                break;
        }
        SettingsHolder.lastTime = System.currentTimeMillis();
        ExternalTrafficDialog dialog = SettingsHolder.externalTrafficDialog;
        if (dialog != null) {
            dialog.restartRefreshTimer();
        }
    }

    /**
     * Same limits as the NMEA traffic: beyond PREF_EXTERNAL_HOR_LIMIT (NM) from the own position or
     * PREF_EXTERNAL_VER_LIMIT (ft) above or below, the report is dropped.
     */
    public static void addTraffic(GdlTrafficReport report) {
        Point ownPoint = GeoUtils.pointFromLocation(CompassSensor.location);
        Point trafPoint = Point.fromLngLat(report.longitude, report.latitude);
        double horizontalDistance = GeoUtils.vincentyDistance(ownPoint, trafPoint);
        // Pressure altitudes of the same box are compared; the GNSS altitude stands in until an
        // ownship report gives one.
        int ownAltitude = ownship.altitude != -305 ? ownship.altitude : (int) CompassSensor.location.getAltitude();
        int relativeAltitude = report.altitude != -305 ? report.altitude - ownAltitude : 0;
        SharedPreferences prefs = PrefsHelper.prefs;
        int horzMaxDist = prefs.getInt("PREF_EXTERNAL_HOR_LIMIT", 10);
        int vertMaxDistFeet = prefs.getInt("PREF_EXTERNAL_VER_LIMIT", 5000);
        if (horizontalDistance > horzMaxDist || Math.abs(relativeAltitude / 0.3048d) > vertMaxDistFeet) {
            return;
        }
        HashMap trafficMap = SettingsHolder.trafficMap;
        synchronized (trafficMap) {
            Traffic traffic = (Traffic) trafficMap.get(report.icaoAddress);
            if (traffic == null) {
                traffic = new Traffic();
                trafficMap.put(report.icaoAddress, traffic);
            }
            traffic.setAddress(report.icaoAddress);
            traffic.setCallsign(report.callsign);
            traffic.setLatitude(report.latitude);
            traffic.setLongitude(report.longitude);
            traffic.setTrack(report.heading);
            // Knots; -1 marks an unknown speed
            traffic.setSpeed(Math.max(report.horizVelocity, 0));
            traffic.setVerticalSpeed(report.vertVelocity);
            traffic.setLastUpdate(System.currentTimeMillis());
            traffic.setBearingless(report.bearingless);
            traffic.setRelativeAltitudeMeters(relativeAltitude);
        }
    }
}
