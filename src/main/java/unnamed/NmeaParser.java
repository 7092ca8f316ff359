/*
 * Parses NMEA-style sentences and writes the results into shared static state. parseSentence
 * checks the XOR checksum, splits the sentence on commas and hands it, by the last three letters
 * of its first field, to parseGga, parseRmc or parseLaa. GGA and RMC update the single shared
 * nmeaLocation in place. LAA creates or updates Traffic entries in SettingsHolder.trafficMap,
 * placed relative to CompassSensor.location. Any exception in this path is logged and results in a
 * null return.
 */
package unnamed;

import android.content.SharedPreferences;
import android.location.Location;
import android.util.Log;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.models.Traffic;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.text.StringsKt;

public abstract class NmeaParser {
    /**
     * One Location object shared by every sentence; each parser overwrites only the fields it
     * could parse.
     */
    public static final Location nmeaLocation = new Location("nmea");
    /**
     * Time of the last RMC sentence that counted as fresh, in milliseconds.
     */
    public static long lastRmcTime;
    /**
     * True when the latest RMC arrived at least a second after the previous fresh one.
     */
    public static boolean rmcFresh;

    /**
     * Returns "GGA", "RMC" or "LAA" for a handled sentence, and null for unknown types, bad
     * checksums or parse errors.
     */
    public static String parseSentence(String sentence, boolean updateCompass) {
        try {
            String sentence2 = StringUtils.trim(sentence).toString();
            if (StringMatching.startsWith(sentence2, "$", false)) {
                int asterisk = StringUtils.indexOfChar(sentence2, '*', 0, 6);
                // Two hex digits must follow the '*', or the sentence is treated as having an
                // invalid checksum.
                if (asterisk >= 0 && asterisk + 3 <= sentence2.length()) {
                    Integer declaredChecksum = TextUtils2.parseInt(16, sentence2.substring(asterisk + 1, asterisk + 3));
                    if (declaredChecksum != null) {
                        int expected = declaredChecksum.intValue();
                        // XOR of every character between '$' and '*'
                        int calculated = 0;
                        for (int i = 1; i < asterisk; i++) {
                            calculated ^= sentence2.charAt(i);
                        }
                        if (calculated == expected) {
                            // The "*hh" checksum stays attached to the last field, so parsers read
                            // only earlier indexes.
                            List<String> fields = StringUtils.split(sentence2, new String[]{","}, 6);
                            // Each sentence with a valid checksum records the current time and
                            // restarts the external traffic dialog's refresh timer, whatever its
                            // type.
                            if (updateCompass) {
                                SettingsHolder.lastTime = System.currentTimeMillis();
                                ExternalTrafficDialog dialog = SettingsHolder.externalTrafficDialog;
                                if (dialog != null) {
                                    dialog.restartRefreshTimer();
                                }
                            }
                            // The talker prefix is ignored, so "$GPGGA" and "$GNGGA" both yield
                            // "GGA".
                            String sentenceType = StringUtils.rightChars(3, fields.get(0));
                            // Switches on the string hash code, and the equals check in each case
                            // confirms the actual text.
                            switch (sentenceType.hashCode()) {
                                case 70497:
                                    if (sentenceType.equals("GGA")) {
                                        parseGga(fields);
                                        return "GGA";
                                    }
                                    break;
                                case 75116:
                                    if (sentenceType.equals("LAA")) {
                                        parseLaa(fields);
                                        return "LAA";
                                    }
                                    break;
                                case 81256:
                                    if (sentenceType.equals("RMC")) {
                                        parseRmc(fields);
                                        long now = System.currentTimeMillis();
                                        // With RMC sentences at 0, 400 and 1100 ms, they are
                                        // fresh, not fresh, and fresh. lastRmcTime moves only on
                                        // fresh sentences.
                                        if (now - lastRmcTime >= 1000) {
                                            lastRmcTime = now;
                                            rmcFresh = true;
                                        } else {
                                            rmcFresh = false;
                                        }
                                        return "RMC";
                                    }
                                    break;
                            }
                            // Unknown sentence types return null without logging.
                            return null;
                        }
                    }
                }
            }
            // Reached when the '$', the '*', valid hex or a matching checksum is missing.
            throw new Exception("Invalid checksum");
        } catch (Exception e) {
            Log.e("NmeaManager", String.valueOf(e.getMessage()));
            return null;
        }
    }

    // Converts a ddmm.mmmm value to signed decimal degrees
    public static Double parseCoordinate(String coordStr, String dir) {
        // Returns null if the number does not parse. For example, "4807.038" gives 48 degrees plus
        // 7.038 / 60, about 48.1173.
        Double doubleValue = NumberParser.parseDouble(coordStr);
        if (doubleValue != null) {
            double val = doubleValue.doubleValue();
            int deg = (int) (val / 100);
            double min = val - (deg * 100);
            double res = deg + (min / 60.0d);
            // South and west make the value negative; any other direction, including null, leaves
            // it positive.
            if (Equality.areEqual(dir, "S") || Equality.areEqual(dir, "W")) {
                return Double.valueOf(res * -1.0d);
            }
            return Double.valueOf(res);
        }
        return null;
    }

    /**
     * Reads RMC fields: time (1), status (2), latitude (3, 4), longitude (5, 6), speed (7), course
     * (8) and date (9). Nothing changes unless the status is "A".
     */
    public static void parseRmc(List<String> fields) {
        if (Equality.areEqual(fields.get(2), "A")) {
            Double doubleValue = parseCoordinate(fields.get(3), fields.get(4));
            if (doubleValue != null) {
                nmeaLocation.setLatitude(doubleValue.doubleValue());
            }
            Double doubleValue2 = parseCoordinate(fields.get(5), fields.get(6));
            if (doubleValue2 != null) {
                nmeaLocation.setLongitude(doubleValue2.doubleValue());
            }
            Double doubleValue3 = NumberParser.parseDouble(fields.get(7));
            if (doubleValue3 != null) {
                // Speed is given in knots and Location expects meters per second, hence 0.514444.
                nmeaLocation.setSpeed((float) (doubleValue3.doubleValue() * 0.514444d));
            }
            Double doubleValue4 = NumberParser.parseDouble(fields.get(8));
            if (doubleValue4 != null) {
                nmeaLocation.setBearing((float) doubleValue4.doubleValue());
            }
            String time = fields.get(1);
            String date = fields.get(9);
            Long millisUtc = null;
            // The time needs at least hhmmss and the date exactly ddmmyy, or the location time is
            // left unchanged.
            if (time.length() >= 6 && date.length() == 6) {
                Integer hour = TextUtils2.parseInt(10, time.substring(0, 2));
                if (hour != null) {
                    int h = hour.intValue();
                    Integer minute = TextUtils2.parseInt(10, time.substring(2, 4));
                    if (minute != null) {
                        int min = minute.intValue();
                        Integer second = TextUtils2.parseInt(10, time.substring(4, 6));
                        if (second != null) {
                            int sec = second.intValue();
                            // The fraction of the second, after the '.', gives the milliseconds
                            String cleanTime = StringsKt.substringAfter(time, ".", "");
                            // Pad with zeros to at least three characters
                            CharSequence padded;
                            // Three or more fraction digits are kept, and leftChars below cuts
                            // them to three. "1234" becomes 123 ms; "5" is padded to "500", giving
                            // 500 ms; with no '.', the value is 0 ms.
                            if (3 <= cleanTime.length()) {
                                padded = cleanTime.subSequence(0, cleanTime.length());
                            } else {
                                StringBuilder builder = new StringBuilder(3);
                                builder.append((CharSequence) cleanTime);
                                int padCount = 3 - cleanTime.length();
                                for (int p = 1; p <= padCount; p++) {
                                    builder.append('0');
                                }
                                padded = builder;
                            }
                            CharSequence ms = StringUtils.leftChars(3, padded.toString());
                            Integer millis = TextUtils2.parseInt(10, ms.toString());
                            int milli = millis != null ? millis.intValue() : 0;
                            Integer day = TextUtils2.parseInt(10, date.substring(0, 2));
                            if (day != null) {
                                int d = day.intValue();
                                Integer month = TextUtils2.parseInt(10, date.substring(2, 4));
                                if (month != null) {
                                    int mo = month.intValue();
                                    Integer yearPart = TextUtils2.parseInt(10, date.substring(4, 6));
                                    if (yearPart != null) {
                                        int y = yearPart.intValue();
                                        // Two-digit years are always placed in the 2000s.
                                        y += 2000;
                                        // Out-of-range parts, such as month 13, make
                                        // ZonedDateTime.of throw, which parseSentence catches.
                                        Instant instant = ZonedDateTime.of(y, mo, d, h, min, sec, milli * 1000000, ZoneOffset.UTC).toInstant();
                                        millisUtc = Long.valueOf(instant.toEpochMilli());
                                    }
                                }
                            }
                        }
                    }
                }
            }
            if (millisUtc != null) {
                nmeaLocation.setTime(millisUtc.longValue());
            }
        }
    }

    /**
     * Reads GGA latitude (2, 3), longitude (4, 5), HDOP (8), altitude (9) and geoid separation
     * (11), without checking the fix quality field.
     */
    public static void parseGga(List<String> fields) {
        Double lat = parseCoordinate(fields.get(2), fields.get(3));
        if (lat != null) {
            nmeaLocation.setLatitude(lat.doubleValue());
        }
        Double lon = parseCoordinate(fields.get(4), fields.get(5));
        if (lon != null) {
            nmeaLocation.setLongitude(lon.doubleValue());
        }
        Double hdop = NumberParser.parseDouble(fields.get(8));
        if (hdop != null) {
            // Accuracy is set to 5 times the HDOP value.
            nmeaLocation.setAccuracy((float) (5.0d * hdop.doubleValue()));
        } else {
            // Clears any accuracy left from an earlier sentence when this one gives none.
            nmeaLocation.removeAccuracy();
        }
        Double altMsl = NumberParser.parseDouble(fields.get(9));
        Double geoidSep = NumberParser.parseDouble(fields.get(11));
        if (altMsl != null) {
            if (geoidSep != null) {
                // The altitude stored is the sum of fields 9 and 11 when both parse; otherwise it
                // is field 9 alone.
                nmeaLocation.setAltitude(altMsl.doubleValue() + geoidSep.doubleValue());
            } else {
                nmeaLocation.setAltitude(altMsl.doubleValue());
            }
        }
    }

    /**
     * Adds or updates one traffic target from an LAA sentence. Field 2 is used as the north
     * offset, field 3 as the east offset, field 4 as the vertical offset and field 6 as the
     * identifier. Sentences with fewer than 12 fields are ignored.
     */
    public static void parseLaa(List<String> fields) {
        String id1;
        String id2;
        if (fields.size() >= 12) {
            String raw = fields.get(6);
            // Removes every non-printable character before trimming, so control bytes cannot end
            // up in map keys.
            Pattern compile = Pattern.compile("\\P{Print}");
            Matcher matcher = compile.matcher(raw);
            String sanitized = matcher.replaceAll("");
            // Trim characters up to and including the space from both ends
            int start = 0;
            int end = sanitized.length() - 1;
            boolean startFound = false;
            while (start <= end) {
                boolean isSpace = sanitized.charAt(!startFound ? start : end) <= ' ';
                if (!startFound) {
                    if (!isSpace) {
                        startFound = true;
                    } else {
                        start++;
                    }
                } else {
                    if (!isSpace) {
                        break;
                    }
                    end--;
                }
            }
            String cleanRaw = sanitized.subSequence(start, end + 1).toString();
            if (!StringUtils.isBlank(cleanRaw)) {
                // An empty field 3 marks the target as bearingless, and the east offset then
                // defaults to 0.
                boolean bNornap = fields.get(3).length() == 0;
                List<String> parts = StringUtils.split(cleanRaw, new String[]{"!"}, 6);
                // "ABC!CALL" gives address ABC and callsign CALL. With no '!' or a second part of
                // two characters or fewer, the first part is used for both.
                if (parts.size() <= 1 || parts.get(1).length() <= 2) {
                    id1 = parts.get(0);
                    id2 = parts.get(0);
                } else {
                    id1 = parts.get(0);
                    id2 = parts.get(1);
                }
                // Without a north offset or a vertical value, the sentence is dropped.
                Double hDir = NumberParser.parseDouble(fields.get(2));
                if (hDir != null) {
                    double northOffset = hDir.doubleValue();
                    Double rDistStr = NumberParser.parseDouble(fields.get(3));
                    double eastOffset = rDistStr != null ? rDistStr.doubleValue() : 0.0d;
                    Double vDir = NumberParser.parseDouble(fields.get(4));
                    if (vDir != null) {
                        double vDirVal = vDir.doubleValue();
                        Double hSpeedStr = NumberParser.parseDouble(fields.get(7));
                        double hSpeed = hSpeedStr != null ? hSpeedStr.doubleValue() : 0.0d;
                        Double vSpeedStr = NumberParser.parseDouble(fields.get(9));
                        double vSpeed = vSpeedStr != null ? vSpeedStr.doubleValue() : 0.0d;
                        Double vSpeedRaw = NumberParser.parseDouble(fields.get(10));
                        double vSpeedRawVal = vSpeedRaw != null ? vSpeedRaw.doubleValue() : 0.0d;
                        // The map is locked for the whole lookup and update, so other code holding
                        // the same lock sees each target change as a whole.
                        HashMap trafficMap = SettingsHolder.trafficMap;
                        synchronized (trafficMap) {
                            // Offset own position north, then east, to locate the traffic
                            Point ownPoint = GeoUtils.pointFromLocation(CompassSensor.location);
                            // Offsets are divided by 1852, the number of meters in a nautical
                            // mile, before being passed to destinationPoint.
                            Point pointTmp = GeoUtils.destinationPoint(ownPoint, 0.0d, northOffset / 1852.0d);
                            Point trafPoint = GeoUtils.destinationPoint(pointTmp, 90.0d, eastOffset / 1852.0d);
                            double horizontalDistanceM = GeoUtils.vincentyDistance(ownPoint, trafPoint);
                            SharedPreferences prefs = PrefsHelper.prefs;
                            int horzMaxDistMeters = prefs.getInt("PREF_EXTERNAL_HOR_LIMIT", 10);
                            int vertMaxDistFeet = prefs.getInt("PREF_EXTERNAL_VER_LIMIT", 5000);
                            // Converts the vertical offset in meters to feet for the vertical
                            // limit check.
                            double verticalDistanceFt = vDirVal / 0.3048d;
                            // A target is stored only if its distance is within the horizontal
                            // limit and the absolute vertical offset is within the vertical limit;
                            // otherwise it is skipped.
                            if (!(horizontalDistanceM > ((double) horzMaxDistMeters)) && !(Math.abs(verticalDistanceFt) > ((double) vertMaxDistFeet))) {
                                Traffic less;
                                // The address is the key, so repeated sentences update one Traffic
                                // entry in place.
                                if (trafficMap.containsKey(id1)) {
                                    less = (Traffic) trafficMap.get(id1);
                                } else {
                                    less = new Traffic();
                                    trafficMap.put(id1, less);
                                }
                                less.setAddress(id1);
                                less.setCallsign(id2);
                                less.setLatitude(trafPoint.latitude());
                                less.setLongitude(trafPoint.longitude());
                                less.setTrack(hSpeed);
                                // Field 9 is converted from meters per second to knots (×1.94384),
                                // and field 10 from meters per second to feet per minute
                                // (×3.28084×60).
                                less.setSpeed(MathUtil.round(vSpeed * 1.94384d));
                                less.setVerticalSpeed(MathUtil.round(vSpeedRawVal * 3.28084d * 60));
                                less.setLastUpdate(System.currentTimeMillis());
                                less.setBearingless(bNornap);
                                less.setRelativeAltitudeMeters(MathUtil.round(vDirVal));
                            }
                        }
                    }
                }
            }
        }
    }
}
