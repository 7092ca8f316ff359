// Part of the server stand-in (see StandinServer): converts the app's navigation and trace JSON to
// the files it offers (GPX, KML, PLN for flight simulators, Garmin FPL, or all of them in a zip) and
// parses such files back into that JSON. Navigation points carry feet AMSL, the app's unit (GPX and
// KML files hold metres, PLN files feet); traces carry ISO-8601 times (as TraceTypeAdapter writes
// them), speeds in m/s, courses in degrees and distances in NM.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

final class RouteFiles {
    static final double FEET = 0.3048;
    static final double EARTH_NM = 3440.065;

    private final DataFolder data;

    RouteFiles(DataFolder data) {
        this.data = data;
    }

    // ------------------------------------------------------------ navigation export

    byte[] exportNavigation(String type, JsonObject navigation) throws IOException {
        String title = DataFolder.string(navigation, "title", "navigation");
        List<JsonObject> points = points(navigation);
        switch (type) {
            case "TYPE_GPX":
                return navGpx(title, points);
            case "TYPE_KML":
                return navKml(title, points);
            case "TYPE_PLN":
                return pln(title, points);
            case "TYPE_FPL":
                return fpl(title, points);
            case "TYPE_ALL": {
                Map<String, byte[]> files = new LinkedHashMap<>();
                String name = fileName(title);
                files.put(name + ".gpx", navGpx(title, points));
                files.put(name + ".kml", navKml(title, points));
                files.put(name + ".pln", pln(title, points));
                files.put(name + ".fpl", fpl(title, points));
                return zip(files);
            }
            default:
                throw new StandinServer.BadRequest("unknownType");
        }
    }

    private static List<JsonObject> points(JsonObject navigation) {
        List<JsonObject> points = new ArrayList<>();
        for (JsonElement e : DataFolder.array(navigation, "navigationPoints")) {
            points.add(e.getAsJsonObject());
        }
        points.sort((a, b) -> Double.compare(DataFolder.number(a, "order"), DataFolder.number(b, "order")));
        return points;
    }

    private static byte[] navGpx(String title, List<JsonObject> points) {
        StringBuilder sb = new StringBuilder(xmlHead());
        sb.append("<gpx version=\"1.1\" creator=\"sdvfr\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n");
        sb.append(" <metadata><name>").append(esc(title)).append("</name></metadata>\n <rte>\n  <name>").append(esc(title)).append("</name>\n");
        for (JsonObject p : points) {
            sb.append(String.format(Locale.US, "  <rtept lat=\"%.7f\" lon=\"%.7f\"><ele>%.1f</ele><name>%s</name>", DataFolder.number(p, "lat"),
                    DataFolder.number(p, "lon"), DataFolder.number(p, "alt") * FEET, esc(DataFolder.string(p, "name", ""))));
            String notes = DataFolder.string(p, "notes", "");
            if (!notes.isEmpty()) {
                sb.append("<desc>").append(esc(notes)).append("</desc>");
            }
            sb.append("</rtept>\n");
        }
        return sb.append(" </rte>\n</gpx>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] navKml(String title, List<JsonObject> points) {
        StringBuilder sb = new StringBuilder(xmlHead());
        sb.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\">\n<Document>\n <name>").append(esc(title)).append("</name>\n");
        StringBuilder line = new StringBuilder();
        for (JsonObject p : points) {
            String c = String.format(Locale.US, "%.7f,%.7f,%.1f", DataFolder.number(p, "lon"), DataFolder.number(p, "lat"), DataFolder.number(p, "alt") * FEET);
            sb.append(" <Placemark><name>").append(esc(DataFolder.string(p, "name", ""))).append("</name>");
            String notes = DataFolder.string(p, "notes", "");
            if (!notes.isEmpty()) {
                sb.append("<description>").append(esc(notes)).append("</description>");
            }
            sb.append("<Point><altitudeMode>absolute</altitudeMode><coordinates>").append(c).append("</coordinates></Point></Placemark>\n");
            line.append(line.length() == 0 ? "" : " ").append(c);
        }
        sb.append(" <Placemark><name>").append(esc(title)).append("</name><LineString><altitudeMode>absolute</altitudeMode><coordinates>")
                .append(line).append("</coordinates></LineString></Placemark>\n");
        return sb.append("</Document>\n</kml>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    /** The flight simulator's plan (AceXML): positions in degrees, minutes and seconds, altitudes in feet. */
    private static byte[] pln(String title, List<JsonObject> points) {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SimBase.Document Type=\"AceXML\" version=\"1,1\">\n");
        sb.append(" <Descr>AceXML Document</Descr>\n <FlightPlan.FlightPlan>\n");
        sb.append("  <Title>").append(esc(title)).append("</Title>\n  <FPType>VFR</FPType>\n  <RouteType>Direct</RouteType>\n");
        double cruise = 0;
        for (JsonObject p : points) {
            cruise = Math.max(cruise, DataFolder.number(p, "alt"));
        }
        sb.append(String.format(Locale.US, "  <CruisingAlt>%.0f</CruisingAlt>\n", cruise));
        if (!points.isEmpty()) {
            JsonObject first = points.get(0);
            JsonObject last = points.get(points.size() - 1);
            sb.append("  <DepartureID>").append(esc(ident(first, 0))).append("</DepartureID>\n  <DepartureLLA>").append(lla(first)).append("</DepartureLLA>\n");
            sb.append("  <DestinationID>").append(esc(ident(last, points.size() - 1))).append("</DestinationID>\n  <DestinationLLA>")
                    .append(lla(last)).append("</DestinationLLA>\n");
        }
        sb.append("  <Descr>").append(esc(title)).append("</Descr>\n");
        for (int i = 0; i < points.size(); i++) {
            JsonObject p = points.get(i);
            sb.append("  <ATCWaypoint id=\"").append(esc(DataFolder.string(p, "name", ident(p, i)))).append("\">\n")
                    .append("   <ATCWaypointType>User</ATCWaypointType>\n   <WorldPosition>").append(lla(p)).append("</WorldPosition>\n  </ATCWaypoint>\n");
        }
        return sb.append(" </FlightPlan.FlightPlan>\n</SimBase.Document>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String lla(JsonObject p) {
        return dms(DataFolder.number(p, "lat"), 'N', 'S') + "," + dms(DataFolder.number(p, "lon"), 'E', 'W')
                + String.format(Locale.US, ",%+010.2f", DataFolder.number(p, "alt"));
    }

    private static String dms(double v, char pos, char neg) {
        double a = Math.abs(v);
        int d = (int) a;
        int m = (int) ((a - d) * 60);
        double s = ((a - d) * 60 - m) * 60;
        return String.format(Locale.US, "%c%d\u00b0 %d' %.2f\"", v < 0 ? neg : pos, d, m, s);
    }

    /** Garmin's flight plan: a table of user waypoints (idents of up to 6 letters) and the route through them. */
    private static byte[] fpl(String title, List<JsonObject> points) {
        List<String> idents = new ArrayList<>();
        for (int i = 0; i < points.size(); i++) {
            String id = ident(points.get(i), i);
            String unique = id;
            for (int n = 1; idents.contains(unique); n++) {
                unique = id.substring(0, Math.min(id.length(), 5 - String.valueOf(n).length() + 1)) + n;
            }
            idents.add(unique);
        }
        StringBuilder sb = new StringBuilder(xmlHead());
        sb.append("<flight-plan xmlns=\"http://www8.garmin.com/xmlschemas/FlightPlan/v1\">\n <created>").append(Instant.now().toString().replaceAll("\\.\\d+", ""))
                .append("</created>\n <waypoint-table>\n");
        for (int i = 0; i < points.size(); i++) {
            JsonObject p = points.get(i);
            if (idents.indexOf(idents.get(i)) != i) {
                continue;
            }
            sb.append("  <waypoint><identifier>").append(idents.get(i)).append("</identifier><type>USER WAYPOINT</type><country-code></country-code>")
                    .append(String.format(Locale.US, "<lat>%.6f</lat><lon>%.6f</lon>", DataFolder.number(p, "lat"), DataFolder.number(p, "lon")))
                    .append("<comment>").append(esc(DataFolder.string(p, "name", ""))).append("</comment></waypoint>\n");
        }
        sb.append(" </waypoint-table>\n <route>\n  <route-name>").append(esc(title)).append("</route-name>\n  <flight-plan-index>1</flight-plan-index>\n");
        for (String id : idents) {
            sb.append("  <route-point><waypoint-identifier>").append(id)
                    .append("</waypoint-identifier><waypoint-type>USER WAYPOINT</waypoint-type><waypoint-country-code></waypoint-country-code></route-point>\n");
        }
        return sb.append(" </route>\n</flight-plan>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static String ident(JsonObject p, int i) {
        String id = DataFolder.string(p, "name", "").toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]", "");
        return id.isEmpty() ? "WP" + (i + 1) : id.substring(0, Math.min(6, id.length()));
    }

    // ------------------------------------------------------------ navigation import

    JsonObject importNavigation(byte[] file) {
        Document doc = parse(file);
        Element root = doc.getDocumentElement();
        String title = null;
        List<double[]> coords = new ArrayList<>();
        List<String> names = new ArrayList<>();
        List<String> notes = new ArrayList<>();
        switch (root.getTagName()) {
            case "gpx": {
                NodeList pts = root.getElementsByTagName("rtept");
                if (pts.getLength() == 0) {
                    pts = root.getElementsByTagName("wpt");
                }
                for (int i = 0; i < pts.getLength(); i++) {
                    Element p = (Element) pts.item(i);
                    coords.add(new double[]{dbl(p.getAttribute("lat")), dbl(p.getAttribute("lon")), dbl(text(p, "ele", "0")) / FEET});
                    names.add(text(p, "name", null));
                    notes.add(text(p, "desc", text(p, "cmt", null)));
                }
                Element meta = first(root, "metadata");
                Element rte = first(root, "rte");
                title = childText(meta, "name", childText(rte, "name", null));
                break;
            }
            case "kml": {
                NodeList marks = root.getElementsByTagName("Placemark");
                for (int i = 0; i < marks.getLength(); i++) {
                    Element m = (Element) marks.item(i);
                    if (m.getElementsByTagName("Point").getLength() > 0) {
                        double[] c = kmlCoords(text(m, "coordinates", "")).get(0);
                        coords.add(new double[]{c[1], c[0], c[2] / FEET});
                        names.add(text(m, "name", null));
                        notes.add(text(m, "description", null));
                    }
                }
                if (coords.isEmpty()) {
                    for (double[] c : kmlCoords(text(root, "coordinates", ""))) {
                        coords.add(new double[]{c[1], c[0], c[2] / FEET});
                        names.add(null);
                        notes.add(null);
                    }
                }
                Element document = first(root, "Document");
                title = childText(document, "name", null);
                break;
            }
            case "SimBase.Document": {
                NodeList pts = root.getElementsByTagName("ATCWaypoint");
                for (int i = 0; i < pts.getLength(); i++) {
                    Element p = (Element) pts.item(i);
                    coords.add(lla(text(p, "WorldPosition", "")));
                    names.add(p.getAttribute("id"));
                    notes.add(null);
                }
                title = text(root, "Title", null);
                break;
            }
            case "flight-plan": {
                Map<String, Element> table = new LinkedHashMap<>();
                NodeList wps = root.getElementsByTagName("waypoint");
                for (int i = 0; i < wps.getLength(); i++) {
                    Element w = (Element) wps.item(i);
                    table.put(text(w, "identifier", ""), w);
                }
                NodeList route = root.getElementsByTagName("route-point");
                for (int i = 0; i < route.getLength(); i++) {
                    Element w = table.get(text((Element) route.item(i), "waypoint-identifier", ""));
                    if (w == null) {
                        throw new StandinServer.BadRequest("unreadableFile");
                    }
                    coords.add(new double[]{dbl(text(w, "lat", "")), dbl(text(w, "lon", "")), 0});
                    String comment = text(w, "comment", "");
                    names.add(comment.isEmpty() ? text(w, "identifier", null) : comment);
                    notes.add(null);
                }
                title = text(root, "route-name", null);
                break;
            }
            default:
                throw new StandinServer.BadRequest("unreadableFile");
        }
        if (coords.isEmpty()) {
            throw new StandinServer.BadRequest("unreadableFile");
        }
        JsonObject nav = new JsonObject();
        String localId = UUID.randomUUID().toString();
        nav.addProperty("localId", localId);
        nav.addProperty("title", title == null || title.isEmpty() ? "Import" : title);
        JsonArray points = new JsonArray();
        for (int i = 0; i < coords.size(); i++) {
            JsonObject p = new JsonObject();
            p.addProperty("localId", UUID.randomUUID().toString());
            p.addProperty("localNavigationId", localId);
            p.addProperty("order", i);
            p.addProperty("name", names.get(i) == null || names.get(i).isEmpty() ? "WP" + (i + 1) : names.get(i));
            p.addProperty("lat", coords.get(i)[0]);
            p.addProperty("lon", coords.get(i)[1]);
            p.addProperty("alt", coords.get(i)[2]);
            if (notes.get(i) != null) {
                p.addProperty("notes", notes.get(i));
            }
            points.add(p);
        }
        nav.add("navigationPoints", points);
        nav.add("navigationStations", new JsonArray());
        return nav;
    }

    private static final Pattern LLA = Pattern.compile(
            "([NS])\\s*(\\d+)\\D+(\\d+)'\\s*([\\d.]+)\"?\\s*,\\s*([EW])\\s*(\\d+)\\D+(\\d+)'\\s*([\\d.]+)\"?\\s*(?:,\\s*([+-]?[\\d.]+))?");

    private static double[] lla(String s) {
        Matcher m = LLA.matcher(s.trim());
        if (!m.find()) {
            throw new StandinServer.BadRequest("unreadableFile");
        }
        double lat = (dbl(m.group(2)) + dbl(m.group(3)) / 60 + dbl(m.group(4)) / 3600) * (m.group(1).equals("S") ? -1 : 1);
        double lon = (dbl(m.group(6)) + dbl(m.group(7)) / 60 + dbl(m.group(8)) / 3600) * (m.group(5).equals("W") ? -1 : 1);
        return new double[]{lat, lon, m.group(9) == null ? 0 : dbl(m.group(9))};
    }

    // ------------------------------------------------------------ traces

    byte[] exportTrace(String type, JsonObject trace) throws IOException {
        String name = fileName(DataFolder.string(trace, "departure", "") + "-" + DataFolder.string(trace, "arrival", "") + "-"
                + DataFolder.string(trace, "startTime", "").replaceAll("[^0-9]", ""));
        switch (type) {
            case "TYPE_GPX":
                return traceGpx(trace);
            case "TYPE_KML":
                return traceKml(trace);
            case "TYPE_ALL": {
                Map<String, byte[]> files = new LinkedHashMap<>();
                files.put(name + ".gpx", traceGpx(trace));
                files.put(name + ".kml", traceKml(trace));
                return zip(files);
            }
            default:
                throw new StandinServer.BadRequest("unknownType");
        }
    }

    private static String traceName(JsonObject trace) {
        String dep = DataFolder.string(trace, "departure", "");
        String arr = DataFolder.string(trace, "arrival", "");
        return dep.isEmpty() && arr.isEmpty() ? "Trace " + DataFolder.string(trace, "startTime", "") : dep + " - " + arr;
    }

    private static byte[] traceGpx(JsonObject trace) {
        StringBuilder sb = new StringBuilder(xmlHead());
        sb.append("<gpx version=\"1.1\" creator=\"sdvfr\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n <trk>\n  <name>")
                .append(esc(traceName(trace))).append("</name>\n  <trkseg>\n");
        for (JsonElement e : DataFolder.array(trace, "tracePoints")) {
            JsonObject p = e.getAsJsonObject();
            sb.append(String.format(Locale.US, "   <trkpt lat=\"%.7f\" lon=\"%.7f\"><ele>%.1f</ele><time>%s</time>"
                            + "<extensions><speed>%.2f</speed><course>%.1f</course></extensions></trkpt>\n",
                    DataFolder.number(p, "lat"), DataFolder.number(p, "lon"), DataFolder.number(p, "alt"), Instant.ofEpochMilli(millis(p.get("timestamp"))),
                    DataFolder.number(p, "speed"), DataFolder.number(p, "crs")));
        }
        return sb.append("  </trkseg>\n </trk>\n</gpx>\n").toString().getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] traceKml(JsonObject trace) {
        StringBuilder when = new StringBuilder();
        StringBuilder coord = new StringBuilder();
        StringBuilder line = new StringBuilder();
        for (JsonElement e : DataFolder.array(trace, "tracePoints")) {
            JsonObject p = e.getAsJsonObject();
            String c = String.format(Locale.US, "%.7f %.7f %.1f", DataFolder.number(p, "lon"), DataFolder.number(p, "lat"), DataFolder.number(p, "alt"));
            when.append("   <when>").append(Instant.ofEpochMilli(millis(p.get("timestamp")))).append("</when>\n");
            coord.append("   <gx:coord>").append(c).append("</gx:coord>\n");
            line.append(line.length() == 0 ? "" : " ").append(c.replace(' ', ','));
        }
        StringBuilder sb = new StringBuilder(xmlHead());
        sb.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\" xmlns:gx=\"http://www.google.com/kml/ext/2.2\">\n<Document>\n <name>")
                .append(esc(traceName(trace))).append("</name>\n <Placemark>\n  <name>").append(esc(traceName(trace)))
                .append("</name>\n  <gx:Track>\n   <altitudeMode>absolute</altitudeMode>\n").append(when).append(coord).append("  </gx:Track>\n </Placemark>\n")
                .append(" <Placemark>\n  <name>").append(esc(traceName(trace))).append(" (line)</name>\n  <LineString><altitudeMode>absolute</altitudeMode><coordinates>")
                .append(line).append("</coordinates></LineString>\n </Placemark>\n</Document>\n</kml>\n");
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** A GPX track or a KML track (gx:Track, or a LineString spread over its TimeSpan) as a trace. */
    JsonObject importTrace(byte[] file) {
        Element root = parse(file).getDocumentElement();
        List<double[]> pts = new ArrayList<>();   // lat, lon, alt, millis, speed or NaN, course or NaN
        if (root.getTagName().equals("gpx")) {
            NodeList trkpts = root.getElementsByTagName("trkpt");
            for (int i = 0; i < trkpts.getLength(); i++) {
                Element p = (Element) trkpts.item(i);
                String time = text(p, "time", null);
                if (time == null) {
                    throw new StandinServer.BadRequest("unreadableFile");
                }
                pts.add(new double[]{dbl(p.getAttribute("lat")), dbl(p.getAttribute("lon")), dbl(text(p, "ele", "0")), millis(time),
                        dbl(text(p, "speed", "NaN")), dbl(text(p, "course", "NaN"))});
            }
        } else if (root.getTagName().equals("kml")) {
            NodeList whens = root.getElementsByTagName("when");
            NodeList coords = root.getElementsByTagName("gx:coord");
            if (whens.getLength() > 0 && whens.getLength() == coords.getLength()) {
                for (int i = 0; i < whens.getLength(); i++) {
                    String[] c = coords.item(i).getTextContent().trim().split("\\s+");
                    pts.add(new double[]{dbl(c[1]), dbl(c[0]), c.length > 2 ? dbl(c[2]) : 0, millis(whens.item(i).getTextContent().trim()), Double.NaN, Double.NaN});
                }
            } else {
                List<double[]> line = kmlCoords(text(root, "coordinates", ""));
                String begin = text(root, "begin", null);
                String end = text(root, "end", null);
                if (begin == null || end == null || line.size() < 2) {
                    throw new StandinServer.BadRequest("unreadableFile");
                }
                long t0 = millis(begin);
                long t1 = millis(end);
                for (int i = 0; i < line.size(); i++) {
                    double[] c = line.get(i);
                    pts.add(new double[]{c[1], c[0], c[2], t0 + (t1 - t0) * i / (line.size() - 1), Double.NaN, Double.NaN});
                }
            }
        } else {
            throw new StandinServer.BadRequest("unreadableFile");
        }
        if (pts.isEmpty()) {
            throw new StandinServer.BadRequest("unreadableFile");
        }
        JsonObject trace = new JsonObject();
        String localId = UUID.randomUUID().toString();
        trace.addProperty("localId", localId);
        trace.addProperty("type", "nav");
        trace.addProperty("startTime", iso((long) pts.get(0)[3]));
        trace.addProperty("endTime", iso((long) pts.get(pts.size() - 1)[3]));
        JsonArray points = new JsonArray();
        for (int i = 0; i < pts.size(); i++) {
            double[] p = pts.get(i);
            double[] q = pts.get(i == 0 ? Math.min(1, pts.size() - 1) : i - 1);
            double[] a = i == 0 ? p : q;
            double[] b = i == 0 ? q : p;
            double seconds = Math.abs(b[3] - a[3]) / 1000;
            JsonObject o = new JsonObject();
            o.addProperty("localId", UUID.randomUUID().toString());
            o.addProperty("localTraceId", localId);
            o.addProperty("lat", p[0]);
            o.addProperty("lon", p[1]);
            o.addProperty("alt", p[2]);
            o.addProperty("ele", 0);
            o.addProperty("speed", !Double.isNaN(p[4]) ? p[4] : seconds > 0 ? distanceNm(a[0], a[1], b[0], b[1]) * 1852 / seconds : 0);
            o.addProperty("crs", !Double.isNaN(p[5]) ? p[5] : bearing(a[0], a[1], b[0], b[1]));
            o.addProperty("timestamp", iso((long) p[3]));
            points.add(o);
        }
        trace.add("tracePoints", points);
        completeTrace(trace);
        return trace;
    }

    /** Fills what a trace lacks: distance (NM), departure and arrival (airports within 5 NM), checksum. */
    void completeTrace(JsonObject trace) {
        JsonArray pts = DataFolder.array(trace, "tracePoints");
        if (pts.isEmpty()) {
            return;
        }
        if (DataFolder.number(trace, "distance") == 0) {
            double d = 0;
            for (int i = 1; i < pts.size(); i++) {
                JsonObject a = pts.get(i - 1).getAsJsonObject();
                JsonObject b = pts.get(i).getAsJsonObject();
                d += distanceNm(DataFolder.number(a, "lat"), DataFolder.number(a, "lon"), DataFolder.number(b, "lat"), DataFolder.number(b, "lon"));
            }
            trace.addProperty("distance", Math.round(d * 100) / 100.0);
        }
        if (DataFolder.string(trace, "departure", "").isEmpty()) {
            trace.addProperty("departure", nearestAirport(pts.get(0).getAsJsonObject()));
        }
        if (DataFolder.string(trace, "arrival", "").isEmpty()) {
            trace.addProperty("arrival", nearestAirport(pts.get(pts.size() - 1).getAsJsonObject()));
        }
        if (DataFolder.string(trace, "crc", "").isEmpty()) {
            CRC32 crc = new CRC32();
            for (JsonElement e : pts) {
                JsonObject p = e.getAsJsonObject();
                crc.update(String.format(Locale.US, "%.6f;%.6f;%d\n", DataFolder.number(p, "lat"), DataFolder.number(p, "lon"), millis(p.get("timestamp")))
                        .getBytes(StandardCharsets.UTF_8));
            }
            trace.addProperty("crc", String.format("%08x", crc.getValue()));
        }
    }

    private String nearestAirport(JsonObject p) {
        String best = "";
        double bestNm = 5;
        for (JsonElement e : data.read("airports.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            double d = distanceNm(DataFolder.number(p, "lat"), DataFolder.number(p, "lon"), DataFolder.number(a, "lat"), DataFolder.number(a, "lon"));
            if (d < bestNm) {
                bestNm = d;
                best = a.get("code").getAsString();
            }
        }
        return best;
    }

    // ------------------------------------------------------------ helpers

    static double distanceNm(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double h = Math.pow(Math.sin((p2 - p1) / 2), 2) + Math.cos(p1) * Math.cos(p2) * Math.pow(Math.sin(Math.toRadians(lon2 - lon1) / 2), 2);
        return 2 * EARTH_NM * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dl = Math.toRadians(lon2 - lon1);
        double b = Math.toDegrees(Math.atan2(Math.sin(dl) * Math.cos(p2), Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl)));
        return (b + 360) % 360;
    }

    /** A time as the app's JSON carries it: an ISO-8601 string or epoch milliseconds. */
    static long millis(JsonElement e) {
        if (e == null || e.isJsonNull()) {
            return 0;
        }
        return e.getAsJsonPrimitive().isNumber() ? e.getAsLong() : millis(e.getAsString());
    }

    static long millis(String s) {
        try {
            return OffsetDateTime.parse(s).toInstant().toEpochMilli();
        } catch (java.time.format.DateTimeParseException e) {
            try {
                return Instant.parse(s + "Z").toEpochMilli();
            } catch (java.time.format.DateTimeParseException e2) {
                throw new StandinServer.BadRequest("unreadableTime");
            }
        }
    }

    /** As TraceTypeAdapter reads and writes them: UTC, whole seconds, a literal Z. */
    static String iso(long millis) {
        return Instant.ofEpochMilli(millis / 1000 * 1000).toString();
    }

    private static List<double[]> kmlCoords(String s) {
        List<double[]> out = new ArrayList<>();
        for (String t : s.trim().split("\\s+")) {
            if (t.isEmpty()) {
                continue;
            }
            String[] c = t.split(",");
            out.add(new double[]{dbl(c[0]), dbl(c[1]), c.length > 2 ? dbl(c[2]) : 0});
        }
        if (out.isEmpty()) {
            throw new StandinServer.BadRequest("unreadableFile");
        }
        return out;
    }

    private static Document parse(byte[] file) {
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setExpandEntityReferences(false);
            return f.newDocumentBuilder().parse(new ByteArrayInputStream(file));
        } catch (Exception e) {
            throw new StandinServer.BadRequest("unreadableFile");
        }
    }

    private static Element first(Element parent, String tag) {
        NodeList l = parent.getElementsByTagName(tag);
        return l.getLength() == 0 ? null : (Element) l.item(0);
    }

    /** The text of a direct child (parent may be null). */
    private static String childText(Element parent, String tag, String fallback) {
        for (org.w3c.dom.Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
                return n.getTextContent().trim();
            }
        }
        return fallback;
    }

    private static String text(Element parent, String tag, String fallback) {
        Element e = first(parent, tag);
        return e == null ? fallback : e.getTextContent().trim();
    }

    private static double dbl(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException | NullPointerException e) {
            throw new StandinServer.BadRequest("unreadableFile");
        }
    }

    private static String fileName(String s) {
        String n = s.replaceAll("[^A-Za-z0-9_-]+", "_");
        return n.isEmpty() ? "export" : n;
    }

    private static String xmlHead() {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static byte[] zip(Map<String, byte[]> files) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(out)) {
            for (Map.Entry<String, byte[]> f : files.entrySet()) {
                z.putNextEntry(new ZipEntry(f.getKey()));
                z.write(f.getValue());
                z.closeEntry();
            }
        }
        return out.toByteArray();
    }
}
