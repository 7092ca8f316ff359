// Part of the server stand-in (see StandinServer): the app's REST API, the 16 endpoints of
// fr.alvatix.sdvfrnext.api.Api under /api/. security/login checks the e-mail and password against
// the data folder's accounts and issues a bearer token every other call must carry (401 without it or
// once it has expired, 403 for wrong credentials, as the app's interceptors expect).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HexFormat;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ApiRoutes {
    static final long TOKEN_SECONDS = 24 * 3600;

    private final DataFolder data;
    private final SyncStore sync;
    private final RouteFiles routes;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();

    /** A logged-in device: the account, its messaging token and when the bearer token expires. */
    static final class Session {
        final String email;
        final String fcmToken;
        final long expiresAt;

        Session(String email, String fcmToken, long expiresAt) {
            this.email = email;
            this.fcmToken = fcmToken;
            this.expiresAt = expiresAt;
        }
    }

    ApiRoutes(DataFolder data) {
        this.data = data;
        this.routes = new RouteFiles(data);
        this.sync = new SyncStore(data, routes);
    }

    Response serve(IHTTPSession s, String path, byte[] requestBody) throws IOException {
        if (!path.startsWith("api/")) {
            return StandinServer.error(Response.Status.NOT_FOUND, "notFound");
        }
        String p = path.substring(4);
        boolean post = s.getMethod() == Method.POST;
        if (p.equals("security/login")) {
            return post ? login(body(requestBody)) : notAllowed();
        }
        Session session = session(s);
        if (session == null) {
            return StandinServer.error(Response.Status.UNAUTHORIZED, "invalidToken");
        }
        if (p.startsWith("documents/regions/") && p.endsWith("/repository")) {
            return post ? notAllowed() : documents(p.substring(18, p.length() - 11));
        }
        if (p.startsWith("widget/metar/taf/")) {
            return post ? notAllowed() : metarTaf(p.substring(17), StandinServer.param(s, "secret"));
        }
        switch (p) {
            case "me":
                return post ? notAllowed() : me(session);
            case "airac/current-cycle":
                return post ? notAllowed() : StandinServer.json(Response.Status.OK, data.config().get("airac"));
            case "regions": {
                JsonObject o = new JsonObject();
                o.add("hydra:member", data.read("regions.json"));
                return post ? notAllowed() : StandinServer.json(Response.Status.OK, o);
            }
            default:
                break;
        }
        if (!post) {
            return p.matches("sync|sync/traces|sync/user-waypoints|flight-record/generate|navigation/(ex|im)port|trace/(ex|im)port|weathermap/download")
                    ? notAllowed() : StandinServer.error(Response.Status.NOT_FOUND, "notFound");
        }
        JsonObject body = body(requestBody);
        switch (p) {
            case "sync":
                return synced(session, "synchronization_aircrafts_navs", sync.aircraftsNavs(session.email, body));
            case "sync/traces":
                return synced(session, "synchronization_traces", sync.traces(session.email, body));
            case "sync/user-waypoints":
                return synced(session, "synchronization_user_waypoints", sync.userWaypoints(session.email, body));
            case "navigation/export":
                return file(routes.exportNavigation(DataFolder.string(body, "type", ""), object(body, "navigation")));
            case "navigation/import":
                return StandinServer.json(Response.Status.OK, routes.importNavigation(decode(body)));
            case "trace/export":
                return file(routes.exportTrace(DataFolder.string(body, "type", ""), object(body, "trace")));
            case "trace/import":
                return StandinServer.json(Response.Status.OK, routes.importTrace(decode(body)));
            case "flight-record/generate":
                return flightReport(session, body);
            case "weathermap/download":
                return weatherMap(body);
            default:
                return StandinServer.error(Response.Status.NOT_FOUND, "notFound");
        }
    }

    private Response login(JsonObject body) {
        String email = DataFolder.string(body, "email", null);
        JsonObject account = data.checkPassword(email, DataFolder.string(body, "password", null));
        if (account == null) {
            return StandinServer.error(Response.Status.FORBIDDEN, "invalidCredentials");
        }
        byte[] t = new byte[32];
        random.nextBytes(t);
        String token = HexFormat.of().formatHex(t);
        long expiresAt = System.currentTimeMillis() / 1000 + TOKEN_SECONDS;
        sessions.put(token, new Session(account.get("email").getAsString(), DataFolder.string(body, "fcmToken", ""), expiresAt));
        JsonObject o = new JsonObject();
        o.addProperty("token", token);
        o.addProperty("expiredAt", expiresAt);
        return StandinServer.json(Response.Status.OK, o);
    }

    private Session session(IHTTPSession s) {
        String h = s.getHeaders().get("authorization");
        if (h == null || !h.startsWith("Bearer ")) {
            return null;
        }
        Session session = sessions.get(h.substring(7).trim());
        if (session != null && session.expiresAt * 1000 < System.currentTimeMillis()) {
            sessions.remove(h.substring(7).trim());
            return null;
        }
        // The account may have been removed from the data folder since.
        return session != null && data.account(session.email) != null ? session : null;
    }

    /** Names, products and subscription as accounts.json holds them; grants nothing itself. */
    private Response me(Session session) {
        JsonObject a = data.account(session.email);
        JsonObject o = new JsonObject();
        o.addProperty("firstname", DataFolder.string(a, "firstname", ""));
        o.addProperty("lastname", DataFolder.string(a, "lastname", ""));
        o.addProperty("email", a.get("email").getAsString());
        JsonArray products = new JsonArray();
        for (JsonElement code : DataFolder.array(a, "products")) {
            for (JsonElement e : DataFolder.array(data.config(), "products")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("code").getAsString().equals(code.getAsString())) {
                    JsonObject product = new JsonObject();
                    product.addProperty("code", code.getAsString());
                    product.addProperty("name", DataFolder.string(p, "name", ""));
                    product.addProperty("version", (int) DataFolder.number(p, "version"));
                    product.addProperty("imageUrl", data.base() + "/downloads.example/output/products/" + code.getAsString() + ".png");
                    product.addProperty("downloadUrl", data.base() + "/downloads.example/output/products/" + code.getAsString() + ".mbtiles");
                    products.add(product);
                }
            }
        }
        o.add("products", products);
        JsonObject subscriptions = new JsonObject();
        subscriptions.addProperty("sdvfr", FileHosts.subscriptionEnd(a));
        o.add("subscriptions", subscriptions);
        return StandinServer.json(Response.Status.OK, o);
    }

    /**
     * The document tree of the asked regions ("a|b"), built from the files under
     * hosts/docs.example/<region>/<type>/: one root per region, one folder per type, one leaf per
     * file, labelled from the file's .json side file.
     */
    private Response documents(String regions) throws IOException {
        JsonArray tree = new JsonArray();
        for (JsonElement e : data.read("regions.json").getAsJsonArray()) {
            JsonObject region = e.getAsJsonObject();
            String code = region.get("code").getAsString();
            if (!java.util.Arrays.asList(regions.split("\\|")).contains(code)) {
                continue;
            }
            File dir = new File(data.dir, "hosts/docs.example/" + code);
            JsonObject root = node(code, DataFolder.string(region, "label", code), "", "", code);
            File[] types = dir.isDirectory() ? dir.listFiles(File::isDirectory) : new File[0];
            java.util.Arrays.sort(types);
            long newest = 0;
            for (File type : types) {
                JsonObject folder = node(type.getName(), type.getName(), type.getName(), "", code + "/" + type.getName());
                File[] docs = type.listFiles((d, n) -> n.endsWith(".pdf") || n.endsWith(".png"));
                java.util.Arrays.sort(docs);
                for (File doc : docs) {
                    String rel = code + "/" + type.getName() + "/" + doc.getName();
                    File side = new File(doc.getPath() + ".json");
                    JsonObject meta = side.isFile() ? data.readStored(side) : new JsonObject();
                    JsonObject leaf = node(doc.getName(), DataFolder.string(meta, "label", doc.getName()), type.getName(),
                            "https://docs.example/public/" + rel, rel);
                    long update = doc.lastModified() / 1000;
                    leaf.addProperty("update", update);
                    if (meta.has("properties")) {
                        leaf.add("properties", meta.get("properties"));
                    }
                    folder.getAsJsonArray("children").add(leaf);
                    folder.addProperty("update", Math.max(folder.get("update").getAsLong(), update));
                }
                newest = Math.max(newest, folder.get("update").getAsLong());
                root.getAsJsonArray("children").add(folder);
            }
            root.addProperty("update", newest);
            tree.add(root);
        }
        JsonObject o = new JsonObject();
        o.add("tree", tree);
        return StandinServer.json(Response.Status.OK, o);
    }

    private static JsonObject node(String code, String label, String type, String url, String id) {
        JsonObject n = new JsonObject();
        n.addProperty("code", code);
        n.addProperty("label", label);
        n.addProperty("type", type);
        n.addProperty("url", url);
        n.addProperty("update", 0L);
        n.add("children", new JsonArray());
        n.addProperty("id", id);
        return n;
    }

    /** The station's METAR and TAF from the dynamic feeds, for the home-screen widget. */
    private Response metarTaf(String icao, String secret) throws IOException {
        if (secret == null || !secret.equals(DataFolder.string(data.config(), "widgetSecret", null))) {
            return StandinServer.error(Response.Status.FORBIDDEN, "invalidSecret");
        }
        JsonObject o = new JsonObject();
        for (String feed : new String[]{"metar", "taf"}) {
            File f = data.hostFile("dynamic-data.example", "output/dynamic/" + feed + "/XXZ.json.gz");
            if (f == null) {
                continue;
            }
            for (JsonElement e : data.readGzipJson(f).getAsJsonArray()) {
                if (DataFolder.string(e.getAsJsonObject(), "code", "").equalsIgnoreCase(icao)) {
                    o.add(feed, e);
                }
            }
        }
        return o.size() == 0 ? StandinServer.error(Response.Status.NOT_FOUND, "stationNotFound") : StandinServer.json(Response.Status.OK, o);
    }

    /** The PDF a weather-map entry links to, as base64. */
    private Response weatherMap(JsonObject map) throws IOException {
        File f = null;
        try {
            URI link = new URI(DataFolder.string(map, "link", ""));
            if (link.getHost() != null && link.getPath() != null) {
                f = data.hostFile(link.getHost(), link.getPath().substring(1));
            }
        } catch (java.net.URISyntaxException e) {
            throw new StandinServer.BadRequest("invalidLink");
        }
        if (f == null) {
            return StandinServer.error(Response.Status.NOT_FOUND, "weatherMapNotFound");
        }
        return file(Files.readAllBytes(f.toPath()));
    }

    /**
     * Writes the report's PDF where the file host serves it, answers 202 and records the push
     * message the app then gets: its download URL and file name.
     */
    private Response flightReport(Session session, JsonObject report) throws IOException {
        byte[] pdf = PdfFile.flightReport(report);
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd-HHmmss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        String title = DataFolder.string(object(report, "navigation"), "title", "").replaceAll("[^A-Za-z0-9-]+", "_");
        String name = "flight-report_" + (title.isEmpty() ? "" : title + "_") + f.format(new Date()) + ".pdf";
        String id = UUID.randomUUID().toString();
        File out = new File(data.store, "files/" + id + "/" + name);
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), pdf);
        JsonObject push = new JsonObject();
        push.addProperty("sdvfr_code", "flight_record_ready_download");
        push.addProperty("sdvfr_type", "flight_record");
        push.addProperty("sdvfr_url", data.base() + "/api-server.example/files/" + id + "/" + name);
        push.addProperty("sdvfr_filename", name);
        data.recordPush(session.fcmToken, session.email, push);
        return StandinServer.bytes(Response.Status.ACCEPTED, "application/json", new byte[0]);
    }

    /** Answers a sync with 201 and, after a change, tells the account's other devices to sync. */
    private Response synced(Session session, String code, SyncStore.Result result) {
        if (result.changed) {
            java.util.Set<String> tokens = new java.util.LinkedHashSet<>();
            for (Session other : sessions.values()) {
                if (other.email.equals(session.email) && !other.fcmToken.isEmpty() && !other.fcmToken.equals(session.fcmToken)) {
                    tokens.add(other.fcmToken);
                }
            }
            for (String token : tokens) {
                JsonObject push = new JsonObject();
                push.addProperty("sdvfr_code", code);
                data.recordPush(token, session.email, push);
            }
        }
        return StandinServer.json(Response.Status.CREATED, result.body);
    }

    private static Response file(byte[] bytes) {
        JsonObject o = new JsonObject();
        o.addProperty("file", Base64.getEncoder().encodeToString(bytes));
        return StandinServer.json(Response.Status.OK, o);
    }

    private static byte[] decode(JsonObject body) {
        try {
            return Base64.getMimeDecoder().decode(DataFolder.string(body, "base64EncodedFile", ""));
        } catch (IllegalArgumentException e) {
            throw new StandinServer.BadRequest("invalidBase64");
        }
    }

    private static JsonObject object(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || !e.isJsonObject()) {
            throw new StandinServer.BadRequest("missing " + key);
        }
        return e.getAsJsonObject();
    }

    private static JsonObject body(byte[] bytes) {
        try {
            JsonElement e = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                return e.getAsJsonObject();
            }
        } catch (com.google.gson.JsonParseException e) {
            // answered below
        }
        throw new StandinServer.BadRequest("invalidJson");
    }

    private static Response notAllowed() {
        return StandinServer.error(Response.Status.METHOD_NOT_ALLOWED, "methodNotAllowed");
    }
}
