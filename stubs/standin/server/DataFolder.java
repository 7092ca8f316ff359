// Part of the server stand-in (see StandinServer): reads the data folder stubs/data/make_data.py makes
// and writes its store/ folder (what the accounts synchronise, generated files, push messages).
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPInputStream;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

final class DataFolder {
    final File dir;
    final File store;
    private final StandinServer server;
    private final List<JsonObject> pushes = new ArrayList<>();

    DataFolder(File dir, StandinServer server) {
        this.dir = dir;
        this.server = server;
        this.store = new File(dir, "store");
        store.mkdirs();
    }

    String base() {
        return server.base();
    }

    JsonElement read(String name) {
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("data folder lacks " + name, e);
        }
    }

    /** Read on every call, so a test or a try that edits accounts.json is seen at once. */
    JsonObject account(String email) {
        for (JsonElement e : read("accounts.json").getAsJsonArray()) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("email").getAsString().equalsIgnoreCase(email)) {
                return a;
            }
        }
        return null;
    }

    /** The account when the password matches its PBKDF2 hash, else null. */
    JsonObject checkPassword(String email, String password) {
        JsonObject a = email == null || password == null ? null : account(email);
        if (a == null) {
            return null;
        }
        try {
            HexFormat hex = HexFormat.of();
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), hex.parseHex(a.get("salt").getAsString()),
                    a.get("iterations").getAsInt(), 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            return MessageDigest.isEqual(hash, hex.parseHex(a.get("hash").getAsString())) ? a : null;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject config() {
        return read("config.json").getAsJsonObject();
    }

    /**
     * The file a host serves at path, or null when there is none or the path leaves the host's
     * folder.
     */
    File hostFile(String host, String path) {
        try {
            File root = new File(dir, "hosts/" + host).getCanonicalFile();
            File f = new File(root, path).getCanonicalFile();
            return f.isFile() && f.toPath().startsWith(root.toPath()) ? f : null;
        } catch (IOException e) {
            return null;
        }
    }

    /** A JSON file served gzipped (the dynamic feeds), decompressed. */
    JsonElement readGzipJson(File f) throws IOException {
        try (InputStream in = new GZIPInputStream(Files.newInputStream(f.toPath()))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return JsonParser.parseString(out.toString(StandardCharsets.UTF_8));
        }
    }

    /** The account's own folder under store/. */
    File accountDir(String email) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8));
            File d = new File(store, "accounts/" + HexFormat.of().formatHex(h, 0, 12));
            d.mkdirs();
            return d;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    JsonObject readStored(File f) throws IOException {
        return f.isFile() ? JsonParser.parseString(Files.readString(f.toPath(), StandardCharsets.UTF_8)).getAsJsonObject() : new JsonObject();
    }

    void writeStored(File f, JsonObject o) throws IOException {
        File tmp = new File(f.getPath() + ".tmp");
        Files.writeString(tmp.toPath(), o.toString(), StandardCharsets.UTF_8);
        Files.move(tmp.toPath(), f.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Records a push message for the device that holds the messaging token: kept in memory for a
     * test and appended to store/push.jsonl for a run in another process.
     */
    synchronized void recordPush(String token, String email, JsonObject data) {
        JsonObject push = new JsonObject();
        push.addProperty("token", token);
        push.addProperty("email", email);
        push.addProperty("time", System.currentTimeMillis());
        push.add("data", data);
        pushes.add(push);
        try (Writer w = new java.io.OutputStreamWriter(new FileOutputStream(new File(store, "push.jsonl"), true), StandardCharsets.UTF_8)) {
            w.write(push + "\n");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    synchronized List<JsonObject> pushes() {
        return new ArrayList<>(pushes);
    }

    static JsonArray array(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static String string(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() ? e.getAsString() : fallback;
    }

    static double number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsDouble() : 0;
    }
}
