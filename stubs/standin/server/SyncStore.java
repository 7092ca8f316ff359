// Part of the server stand-in (see StandinServer): what each account synchronises (aircraft,
// navigations, traces, user waypoints), kept under store/accounts/<account>/, and the merge the
// app's SynchronizationManager expects back. Records match by localId. A record the device sends
// for the first time gets a server id (its stations too) and version 1; a record sent at the
// server's version with other content is taken and its version raised; one sent at an older version
// loses to the server's copy; one sent softDeleted is removed and stays removed. The answer is every
// record the account holds, so the device inserts what it lacks, updates what differs in version
// and deletes what is no longer listed.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.UUID;

final class SyncStore {
    private final DataFolder data;
    private final RouteFiles routes;

    /** The answer and whether anything the account holds changed. */
    static final class Result {
        final JsonObject body;
        final boolean changed;

        Result(JsonObject body, boolean changed) {
            this.body = body;
            this.changed = changed;
        }
    }

    SyncStore(DataFolder data, RouteFiles routes) {
        this.data = data;
        this.routes = routes;
    }

    synchronized Result aircraftsNavs(String email, JsonObject request) throws IOException {
        File f = new File(data.accountDir(email), "aircrafts-navigations.json");
        JsonObject state = data.readStored(f);
        boolean changed = merge(state, "aircrafts", DataFolder.array(request, "aircrafts"), "aircraftStations");
        changed |= merge(state, "navigations", DataFolder.array(request, "navigations"), "navigationStations");
        data.writeStored(f, state);
        JsonObject aircrafts = table(state, "aircrafts");
        JsonArray navigations = new JsonArray();
        for (Map.Entry<String, JsonElement> e : table(state, "navigations").entrySet()) {
            navigations.add(linkAircraft(e.getValue().getAsJsonObject().deepCopy(), aircrafts));
        }
        JsonObject body = new JsonObject();
        body.add("aircrafts", values(aircrafts));
        body.add("navigations", navigations);
        return new Result(body, changed);
    }

    synchronized Result userWaypoints(String email, JsonObject request) throws IOException {
        File f = new File(data.accountDir(email), "user-waypoints.json");
        JsonObject state = data.readStored(f);
        boolean changed = merge(state, "userWaypoints", DataFolder.array(request, "userWaypoints"), null);
        data.writeStored(f, state);
        JsonObject body = new JsonObject();
        body.add("userWaypoints", values(table(state, "userWaypoints")));
        return new Result(body, changed);
    }

    /**
     * Traces merge the same way; the device only compares ids, so a trace it sent without one is
     * updated from the answer. The server fills what a trace lacks: distance, departure and arrival
     * (the nearest airports) and its checksum.
     */
    synchronized Result traces(String email, JsonObject request) throws IOException {
        File f = new File(data.accountDir(email), "traces.json");
        JsonObject state = data.readStored(f);
        JsonArray sent = new JsonArray();
        JsonObject stored = table(state, "traces");
        for (JsonElement e : DataFolder.array(request, "traces")) {
            JsonObject t = e.getAsJsonObject().deepCopy();
            JsonElement known = stored.get(DataFolder.string(t, "localId", ""));
            if (known != null && DataFolder.array(t, "tracePoints").isEmpty()) {
                // a trace the server already holds comes back without its points: they stay
                t.add("tracePoints", DataFolder.array(known.getAsJsonObject(), "tracePoints").deepCopy());
            }
            routes.completeTrace(t);
            sent.add(t);
        }
        boolean changed = merge(state, "traces", sent, null);
        data.writeStored(f, state);
        JsonObject body = new JsonObject();
        body.add("traces", values(table(state, "traces")));
        return new Result(body, changed);
    }

    private static boolean merge(JsonObject state, String kind, JsonArray sent, String stationsKey) {
        JsonObject table = table(state, kind);
        JsonArray deleted = DataFolder.array(state, kind + "Deleted");
        state.add(kind + "Deleted", deleted);
        boolean changed = false;
        for (JsonElement e : sent) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            String localId = DataFolder.string(record, "localId", "");
            if (localId.isEmpty() || deleted.contains(new JsonPrimitive(localId))) {
                continue;
            }
            JsonElement old = table.get(localId);
            if (record.has("softDeleted") && record.get("softDeleted").getAsBoolean()) {
                table.remove(localId);
                deleted.add(localId);
                changed = true;
                continue;
            }
            int version = (int) DataFolder.number(record, "version");
            if (old != null) {
                int oldVersion = (int) DataFolder.number(old.getAsJsonObject(), "version");
                if (version < oldVersion || (version == oldVersion && comparable(record).equals(comparable(old.getAsJsonObject())))) {
                    continue;
                }
                version = Math.max(version, oldVersion);
            }
            assignIds(record, old == null ? null : old.getAsJsonObject(), stationsKey);
            record.addProperty("version", version + 1);
            table.add(localId, record);
            changed = true;
        }
        return changed;
    }

    /** Keeps the ids the server gave (the record's and its stations'), gives new ones where none. */
    private static void assignIds(JsonObject record, JsonObject old, String stationsKey) {
        if (DataFolder.string(record, "id", "").isEmpty()) {
            record.addProperty("id", old != null && old.has("id") ? old.get("id").getAsString() : UUID.randomUUID().toString());
        }
        if (stationsKey == null) {
            return;
        }
        for (JsonElement s : DataFolder.array(record, stationsKey)) {
            JsonObject station = s.getAsJsonObject();
            if (!DataFolder.string(station, "id", "").isEmpty()) {
                continue;
            }
            String id = null;
            for (JsonElement o : old == null ? new JsonArray() : DataFolder.array(old, stationsKey)) {
                if (DataFolder.string(o.getAsJsonObject(), "localId", "").equals(DataFolder.string(station, "localId", null))) {
                    id = DataFolder.string(o.getAsJsonObject(), "id", null);
                }
            }
            station.addProperty("id", id != null ? id : UUID.randomUUID().toString());
        }
    }

    /** The record without what the server sets or resolves (versions, ids, linked aircraft) and the app's save time. */
    private static JsonElement comparable(JsonObject record) {
        JsonObject c = record.deepCopy();
        strip(c);
        return c;
    }

    private static void strip(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (String key : new String[]{"id", "version", "aircraft", "aircraftStation", "timestamp"}) {
                o.remove(key);
            }
            for (Map.Entry<String, JsonElement> m : o.entrySet()) {
                strip(m.getValue());
            }
        } else if (e.isJsonArray()) {
            for (JsonElement a : e.getAsJsonArray()) {
                strip(a);
            }
        }
    }

    /**
     * Puts the account's aircraft (with its server id) into the navigation, and each navigation
     * station's aircraft station, as the device links them by server id.
     */
    private static JsonObject linkAircraft(JsonObject navigation, JsonObject aircrafts) {
        JsonElement a = aircrafts.get(DataFolder.string(navigation, "localAircraftId", ""));
        if (a == null) {
            return navigation;
        }
        JsonObject aircraft = a.getAsJsonObject().deepCopy();
        navigation.add("aircraft", aircraft);
        for (JsonElement s : DataFolder.array(navigation, "navigationStations")) {
            JsonObject station = s.getAsJsonObject();
            for (JsonElement as : DataFolder.array(aircraft, "aircraftStations")) {
                if (DataFolder.string(as.getAsJsonObject(), "localId", "").equals(DataFolder.string(station, "localAircraftStationId", null))) {
                    station.add("aircraftStation", as.deepCopy());
                }
            }
        }
        return navigation;
    }

    private static JsonObject table(JsonObject state, String kind) {
        if (!state.has(kind)) {
            state.add(kind, new JsonObject());
        }
        return state.getAsJsonObject(kind);
    }

    private static JsonArray values(JsonObject table) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, JsonElement> e : table.entrySet()) {
            a.add(e.getValue().deepCopy());
        }
        return a;
    }
}
