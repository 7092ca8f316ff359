// Part of the server stand-in (see StandinServer): the outside web services the app calls. The radar
// service's frame list (public/weather-maps.json, read by RainViewerResponse) and its tiles
// (<path>/<size>/<z>/<x>/<y>/<color>/<options>.png), drawn from the rain and cloud cells of the data
// folder's radar.json; and the geocoding search (search/geocode/v6/forward), answered as a GeoJSON
// FeatureCollection from places.json, filtered by query and types and sorted by distance to the
// proximity point; and the online maps' tiles (<map>/<z>/<x>/<y>.png, 512 pixels), each one plain
// colour.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

final class OutsideServices {
    private static final Response.IStatus UNPROCESSABLE = new Response.IStatus() {
        @Override
        public String getDescription() {
            return "422 Unprocessable Entity";
        }

        @Override
        public int getRequestStatus() {
            return 422;
        }
    };

    private final DataFolder data;

    OutsideServices(DataFolder data) {
        this.data = data;
    }

    Response radar(IHTTPSession session, String host, String path) {
        JsonObject radar = data.read("radar.json").getAsJsonObject();
        if (host.equals("api.rainviewer.com")) {
            if (!path.equals("public/weather-maps.json")) {
                return StandinServer.error(Response.Status.NOT_FOUND, "notFound");
            }
            JsonObject o = new JsonObject();
            o.addProperty("version", "2.0");
            o.addProperty("generated", (long) DataFolder.number(radar, "generated"));
            o.addProperty("host", data.base() + "/tilecache.rainviewer.com");
            JsonObject r = new JsonObject();
            r.add("past", frames(radar, "past", "/v2/radar/"));
            r.add("nowcast", frames(radar, "nowcast", "/v2/radar/nowcast_"));
            o.add("radar", r);
            JsonObject s = new JsonObject();
            s.add("infrared", frames(radar, "infrared", "/v2/satellite/"));
            o.add("satellite", s);
            return StandinServer.json(Response.Status.OK, o);
        }
        // v2/radar/<time>/<size>/<z>/<x>/<y>/<color>/<options>.png, nowcast frames as nowcast_<time>
        String[] p = path.split("/");
        if (p.length != 9 || !p[0].equals("v2") || !p[8].endsWith(".png")) {
            return StandinServer.error(Response.Status.NOT_FOUND, "notFound");
        }
        boolean satellite = p[1].equals("satellite");
        String time = p[2].replace("nowcast_", "");
        JsonObject frame = null;
        for (String list : satellite ? new String[]{"infrared"} : new String[]{"past", "nowcast"}) {
            for (JsonElement e : DataFolder.array(radar, list)) {
                if (String.valueOf((long) DataFolder.number(e.getAsJsonObject(), "time")).equals(time)) {
                    frame = e.getAsJsonObject();
                }
            }
        }
        int size;
        int z;
        int x;
        int y;
        try {
            size = Integer.parseInt(p[3]);
            z = Integer.parseInt(p[4]);
            x = Integer.parseInt(p[5]);
            y = Integer.parseInt(p[6]);
        } catch (NumberFormatException e) {
            return StandinServer.error(Response.Status.NOT_FOUND, "notFound");
        }
        if (frame == null || (size != 256 && size != 512) || z < 0 || z > 20) {
            return StandinServer.error(Response.Status.NOT_FOUND, "notFound");
        }
        // The colour-scheme and options segments (p[7] and p[8]) are only checked for the .png
        // ending and are otherwise ignored, so every request gets the same palette. The radar
        // service draws with the scheme and the smoothing and snow options that those segments
        // name.
        return StandinServer.bytes(Response.Status.OK, "image/png", tile(frame, size, z, x, y, satellite));
    }

    private static JsonArray frames(JsonObject radar, String list, String prefix) {
        JsonArray a = new JsonArray();
        for (JsonElement e : DataFolder.array(radar, list)) {
            long t = (long) DataFolder.number(e.getAsJsonObject(), "time");
            JsonObject f = new JsonObject();
            f.addProperty("time", t);
            f.addProperty("path", prefix + t);
            a.add(f);
        }
        return a;
    }

    /**
     * Each cell gives its centre value at its centre, falling off to nothing at its radius; the
     * highest value wins. Radar values (dBZ) go through a rain colour scale, satellite values
     * (cloud cover, 0-100) to translucent grey.
     */
    private static byte[] tile(JsonObject frame, int size, int z, int x, int y, boolean satellite) {
        List<double[]> cells = new ArrayList<>();
        for (JsonElement e : DataFolder.array(frame, "cells")) {
            JsonObject c = e.getAsJsonObject();
            cells.add(new double[]{DataFolder.number(c, "lat"), DataFolder.number(c, "lon"), DataFolder.number(c, "radiusKm"), DataFolder.number(c, "dbz")});
        }
        byte[] rgba = new byte[size * size * 4];
        double world = size * Math.pow(2, z);
        for (int py = 0; py < size; py++) {
            double my = Math.PI * (1 - 2 * (y * size + py + 0.5) / world);
            double lat = Math.toDegrees(Math.atan(Math.sinh(my)));
            for (int px = 0; px < size; px++) {
                double lon = (x * size + px + 0.5) / world * 360 - 180;
                double v = 0;
                for (double[] c : cells) {
                    double km = RouteFiles.distanceNm(lat, lon, c[0], c[1]) * 1.852;
                    if (km < c[2]) {
                        v = Math.max(v, c[3] * (1 - (km / c[2]) * (km / c[2])));
                    }
                }
                int i = (py * size + px) * 4;
                int[] color = satellite ? (v > 5 ? new int[]{230, 230, 235, (int) Math.min(220, v * 2.2)} : null) : rain(v);
                if (color != null) {
                    for (int k = 0; k < 4; k++) {
                        rgba[i + k] = (byte) color[k];
                    }
                }
            }
        }
        return png(size, size, rgba);
    }

    private static int[] rain(double dbz) {
        if (dbz < 10) {
            return null;
        } else if (dbz < 20) {
            return new int[]{136, 221, 238, 160};
        } else if (dbz < 30) {
            return new int[]{0, 160, 80, 190};
        } else if (dbz < 40) {
            return new int[]{250, 220, 0, 210};
        } else if (dbz < 50) {
            return new int[]{250, 120, 0, 220};
        }
        return new int[]{220, 0, 30, 230};
    }

    static byte[] png(int w, int h, byte[] rgba) {
        byte[] raw = new byte[h * (w * 4 + 1)];
        for (int row = 0; row < h; row++) {
            System.arraycopy(rgba, row * w * 4, raw, row * (w * 4 + 1) + 1, w * 4);
        }
        Deflater d = new Deflater(6);
        d.setInput(raw);
        d.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        while (!d.finished()) {
            z.write(buf, 0, d.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[]{8, 6, 0, 0, 0}).array());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] body) {
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt(body.length).array());
        out.writeBytes(t);
        out.writeBytes(body);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    Response onlineTile(String path) {
        String[] p = path.split("/");
        if (p.length != 4 || !p[3].endsWith(".png")) {
            return StandinServer.error(Response.Status.NOT_FOUND, "notFound");
        }
        byte[] rgba = new byte[512 * 512 * 4];
        for (int i = 0; i < rgba.length; i += 4) {
            rgba[i] = (byte) 236;
            rgba[i + 1] = (byte) 232;
            rgba[i + 2] = (byte) 220;
            rgba[i + 3] = (byte) 255;
        }
        return StandinServer.bytes(Response.Status.OK, "image/png", png(512, 512, rgba));
    }

    Response geocode(IHTTPSession session, String path) {
        if (!path.equals("search/geocode/v6/forward")) {
            return StandinServer.error(Response.Status.NOT_FOUND, "notFound");
        }
        String token = StandinServer.param(session, "access_token");
        // Any non-empty token is accepted here, while the geocoding service also answers 401 to a
        // token it does not recognise.
        if (token == null || token.isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("message", "Not Authorized - No Token");
            return StandinServer.json(Response.Status.UNAUTHORIZED, o);
        }
        String q = StandinServer.param(session, "q");
        if (q == null || q.trim().isEmpty()) {
            JsonObject o = new JsonObject();
            o.addProperty("message", "Query is required");
            return StandinServer.json(UNPROCESSABLE, o);
        }
        String query = q.trim().toLowerCase(Locale.ROOT);
        String typesParam = StandinServer.param(session, "types");
        List<String> types = typesParam == null ? null : Arrays.asList(typesParam.split(","));
        String proximity = StandinServer.param(session, "proximity");
        double[] near = null;
        int limit;
        try {
            if (proximity != null && proximity.contains(",")) {
                String[] c = proximity.split(",");
                near = new double[]{Double.parseDouble(c[0]), Double.parseDouble(c[1])};
            }
            String limitParam = StandinServer.param(session, "limit");
            limit = limitParam == null ? 5 : Math.max(1, Math.min(10, Integer.parseInt(limitParam)));
        } catch (NumberFormatException e) {
            JsonObject o = new JsonObject();
            o.addProperty("message", "Invalid proximity or limit");
            return StandinServer.json(UNPROCESSABLE, o);
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : data.read("places.json").getAsJsonArray()) {
            JsonObject place = e.getAsJsonObject();
            String name = DataFolder.string(place, "name", "").toLowerCase(Locale.ROOT);
            String full = DataFolder.string(place, "full_address", "").toLowerCase(Locale.ROOT);
            if ((types == null || types.contains(DataFolder.string(place, "feature_type", ""))) && (name.startsWith(query) || full.contains(query))) {
                found.add(place);
            }
        }
        final double[] ref = near;
        // Matches are ordered strictly by distance to the proximity point here, and stay in
        // places.json order when no proximity is given. The geocoding service ranks by relevance
        // and uses proximity only as a bias.
        if (ref != null) {
            found.sort((a, b) -> Double.compare(
                    RouteFiles.distanceNm(ref[1], ref[0], DataFolder.number(a, "lat"), DataFolder.number(a, "lon")),
                    RouteFiles.distanceNm(ref[1], ref[0], DataFolder.number(b, "lat"), DataFolder.number(b, "lon"))));
        }
        JsonArray features = new JsonArray();
        for (JsonObject place : found.subList(0, Math.min(limit, found.size()))) {
            JsonObject f = new JsonObject();
            f.addProperty("type", "Feature");
            String id = "place." + Integer.toHexString(DataFolder.string(place, "full_address", "").hashCode());
            f.addProperty("id", id);
            JsonObject geometry = new JsonObject();
            geometry.addProperty("type", "Point");
            JsonArray c = new JsonArray();
            c.add(DataFolder.number(place, "lon"));
            c.add(DataFolder.number(place, "lat"));
            geometry.add("coordinates", c);
            f.add("geometry", geometry);
            JsonObject props = new JsonObject();
            props.addProperty("mapbox_id", id);
            props.addProperty("feature_type", DataFolder.string(place, "feature_type", ""));
            props.addProperty("name", DataFolder.string(place, "name", ""));
            props.addProperty("full_address", DataFolder.string(place, "full_address", ""));
            String full = DataFolder.string(place, "full_address", "");
            props.addProperty("place_formatted", full.contains(", ") ? full.substring(full.indexOf(", ") + 2) : full);
            JsonObject coordinates = new JsonObject();
            coordinates.addProperty("longitude", DataFolder.number(place, "lon"));
            coordinates.addProperty("latitude", DataFolder.number(place, "lat"));
            props.add("coordinates", coordinates);
            f.add("properties", props);
            features.add(f);
        }
        JsonObject o = new JsonObject();
        o.addProperty("type", "FeatureCollection");
        o.add("features", features);
        o.addProperty("attribution", "Places from the stand-in data folder");
        return StandinServer.json(Response.Status.OK, o);
    }
}
