// Stands in for the servers the app talks to, none of which can be had here: its REST API
// (api-server.example/api), its file hosts (downloads.example, docs.example, dynamic-data.example)
// and the outside web services it calls (the radar frame list and tiles, the geocoding search, the
// online maps' tiles at tiles.example), all on one loopback port. The app's unnamed.HostSetting
// turns "https://<host>/<path>" into "http://127.0.0.1:<port>/<host>/<path>", so the first path
// segment names the host. Everything is answered from a data folder made by stubs/data/make_data.py;
// what the accounts send is kept in its store/ folder.
//
//   java -cp <classes and jars> standin.server.StandinServer DATA_DIR [PORT]
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public final class StandinServer extends NanoHTTPD {
    final DataFolder data;
    final ApiRoutes api;
    final FileHosts files;
    final OutsideServices outside;

    private StandinServer(File dataDir, int port) {
        super("127.0.0.1", port);
        data = new DataFolder(dataDir, this);
        api = new ApiRoutes(data);
        files = new FileHosts(data);
        outside = new OutsideServices(data);
    }

    /** Starts a server on the loopback port (0 picks a free one) over a data folder. */
    public static StandinServer start(File dataDir, int port) throws IOException {
        if (!new File(dataDir, "accounts.json").isFile()) {
            throw new IOException("not a data folder (run stubs/data/make_data.py): " + dataDir);
        }
        StandinServer server = new StandinServer(dataDir, port);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, true);
        return server;
    }

    /** Makes a fresh data folder with stubs/data/make_data.py, found from the project folder. */
    public static File makeData(File out) throws IOException, InterruptedException {
        File script = new File(System.getProperty("user.dir"), "stubs/data/make_data.py");
        Process p = new ProcessBuilder("python3", script.getPath(), out.getPath()).inheritIO().start();
        if (p.waitFor() != 0) {
            throw new IOException("make_data.py failed with " + p.exitValue());
        }
        return out;
    }

    /** The value for the app's HostSetting, e.g. "http://127.0.0.1:41234". */
    public String base() {
        return "http://127.0.0.1:" + getListeningPort();
    }

    /** The push messages recorded so far, oldest first: each has "token" and "data" (the data map). */
    public List<JsonObject> pushes() {
        return data.pushes();
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: StandinServer DATA_DIR [PORT]");
            System.exit(2);
        }
        StandinServer server = new StandinServer(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8085);
        server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
        System.out.println("Serving " + args[0] + " at " + server.base() + " (start the app with -Dsdvfr.server=" + server.base() + ")");
    }

    @Override
    protected boolean useGzipWhenAccepted(Response r) {
        // The file hosts set Content-Encoding themselves.
        return false;
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        String rest = uri.startsWith("/") ? uri.substring(1) : uri;
        int slash = rest.indexOf('/');
        String host = slash < 0 ? rest : rest.substring(0, slash);
        String path = slash < 0 ? "" : rest.substring(slash + 1);
        try {
            // Read whole before anything is answered, so a kept-alive connection stays in step.
            byte[] body = readBody(session);
            switch (host) {
                case "api-server.example":
                    if (path.startsWith("files/")) {
                        return files.serveStored(path.substring(6));
                    }
                    return api.serve(session, path, body);
                case "downloads.example":
                case "docs.example":
                case "dynamic-data.example":
                    return files.serve(session, host, path);
                case "api.rainviewer.com":
                case "tilecache.rainviewer.com":
                    return outside.radar(session, host, path);
                case "api.mapbox.com":
                    return outside.geocode(session, path);
                case "tiles.example":
                    return outside.onlineTile(path);
                default:
                    return error(Response.Status.NOT_FOUND, "unknownHost");
            }
        } catch (BadRequest e) {
            return error(Response.Status.BAD_REQUEST, e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            return error(Response.Status.INTERNAL_ERROR, "serverError");
        }
    }

    // ------------------------------------------------------------ shared helpers

    /** A request the server refuses with 400 and the given message. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    static byte[] readBody(IHTTPSession session) throws IOException {
        String length = session.getHeaders().get("content-length");
        int n = length == null ? 0 : Integer.parseInt(length.trim());
        InputStream in = session.getInputStream();
        ByteArrayOutputStream out = new ByteArrayOutputStream(n);
        byte[] buffer = new byte[8192];
        while (n > 0) {
            int r = in.read(buffer, 0, Math.min(buffer.length, n));
            if (r < 0) {
                break;
            }
            out.write(buffer, 0, r);
            n -= r;
        }
        return out.toByteArray();
    }

    static Response json(Response.IStatus status, JsonElement body) {
        return bytes(status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** The error body the app reads (ApiError: code and message). */
    static Response error(Response.IStatus status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", status.getRequestStatus());
        o.addProperty("message", message);
        return json(status, o);
    }

    static Response bytes(Response.IStatus status, String mime, byte[] body) {
        return newFixedLengthResponse(status, mime, new ByteArrayInputStream(body), body.length);
    }

    static String param(IHTTPSession session, String name) {
        Map<String, List<String>> params = session.getParameters();
        List<String> values = params.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }
}
