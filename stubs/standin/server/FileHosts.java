// Part of the server stand-in (see StandinServer): the file hosts. downloads.example serves region
// data, the style and products to an account's HTTP Basic credentials (the region data while its
// subscription runs, a product's chart when the account holds the product); docs.example serves the
// documents; dynamic-data.example serves the feeds, a .json.gz with Content-Encoding gzip to a client
// that accepts it and decompressed to one that does not. Files the API generated (flight reports)
// are served from store/files under unguessable paths.
package standin.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.zip.GZIPInputStream;

final class FileHosts {
    private final DataFolder data;

    FileHosts(DataFolder data) {
        this.data = data;
    }

    Response serve(IHTTPSession session, String host, String path) throws IOException {
        File f = data.hostFile(host, path);
        if (f == null) {
            return StandinServer.error(Response.Status.NOT_FOUND, "notFound");
        }
        if (host.equals("downloads.example") && !path.endsWith(".png")) {
            JsonObject account = basicAuth(session);
            if (account == null) {
                Response r = StandinServer.error(Response.Status.UNAUTHORIZED, "authenticationRequired");
                r.addHeader("WWW-Authenticate", "Basic realm=\"downloads\"");
                return r;
            }
            if (path.startsWith("output/products/")) {
                String code = f.getName().replaceFirst("\\.mbtiles$", "");
                if (!DataFolder.array(account, "products").contains(new com.google.gson.JsonPrimitive(code))) {
                    return StandinServer.error(Response.Status.FORBIDDEN, "productNotOwned");
                }
            } else if (subscriptionEnd(account) * 1000L < System.currentTimeMillis()) {
                return StandinServer.error(Response.Status.FORBIDDEN, "subscriptionExpired");
            }
        }
        byte[] body = Files.readAllBytes(f.toPath());
        if (f.getName().endsWith(".json.gz")) {
            String accept = session.getHeaders().get("accept-encoding");
            if (accept != null && accept.contains("gzip")) {
                Response r = StandinServer.bytes(Response.Status.OK, "application/json", body);
                r.addHeader("Content-Encoding", "gzip");
                return r;
            }
            try (InputStream in = new GZIPInputStream(new java.io.ByteArrayInputStream(body))) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                return StandinServer.bytes(Response.Status.OK, "application/json", out.toByteArray());
            }
        }
        return StandinServer.bytes(Response.Status.OK, mime(f.getName()), body);
    }

    Response serveStored(String path) throws IOException {
        File root = new File(data.store, "files").getCanonicalFile();
        File f = new File(root, path).getCanonicalFile();
        if (!f.isFile() || !f.toPath().startsWith(root.toPath())) {
            return StandinServer.error(Response.Status.NOT_FOUND, "notFound");
        }
        return StandinServer.bytes(Response.Status.OK, mime(f.getName()), Files.readAllBytes(f.toPath()));
    }

    private JsonObject basicAuth(IHTTPSession session) {
        String h = session.getHeaders().get("authorization");
        if (h == null || !h.regionMatches(true, 0, "Basic ", 0, 6)) {
            return null;
        }
        String pair;
        try {
            pair = new String(Base64.getDecoder().decode(h.substring(6).trim()), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        int colon = pair.indexOf(':');
        return colon < 0 ? null : data.checkPassword(pair.substring(0, colon), pair.substring(colon + 1));
    }

    static long subscriptionEnd(JsonObject account) {
        JsonElement s = account.get("subscriptions");
        return s != null && s.isJsonObject() ? (long) DataFolder.number(s.getAsJsonObject(), "sdvfr") : 0L;
    }

    static String mime(String name) {
        if (name.endsWith(".pdf")) {
            return "application/pdf";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".zip")) {
            return "application/zip";
        } else if (name.endsWith(".json")) {
            return "application/json";
        } else if (name.endsWith(".gz")) {
            return "application/gzip";
        }
        return "application/octet-stream";
    }
}
