/*
 * Converts Trace objects between JSON with ISO-8601 time strings and the model's epoch-millisecond
 * longs, for the trace and each of its points. Reading rewrites the parsed tree's times into
 * numbers before the injected Gson binds it. Writing lets that Gson build a tree, then swaps the
 * numbers back into UTC strings. The injected Gson must bind Trace without routing back to this
 * adapter, or both methods would recurse.
 */
package fr.alvatix.sdvfrnext.api;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.Streams;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import fr.alvatix.sdvfrnext.models.Trace;
import fr.alvatix.sdvfrnext.models.TracePoint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.io.IOException;

public final class TraceTypeAdapter extends TypeAdapter<Trace> {

    private final Gson gson;

    public TraceTypeAdapter(final Gson gson) {
        super();

        gson.getClass();

        this.gson = gson;
    }

    @Override
    public Trace read(JsonReader in) {
        in.getClass();

        // The whole trace is parsed into a tree so its time fields can be edited before binding. A
        // missing startTime, endTime or tracePoints field makes the calls below throw.
        JsonObject traceWithoutPoint = Streams.parse(in).getAsJsonObject();
        String startTime = traceWithoutPoint.get("startTime").getAsString();
        String endTime = traceWithoutPoint.get("endTime").getAsString();

        // Offset times are resolved to instants, so the same moment written with +02:00 or with Z
        // yields the same millisecond value.
        traceWithoutPoint.addProperty("startTime", Long.valueOf(OffsetDateTime.parse(startTime, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant().toEpochMilli()));
        traceWithoutPoint.addProperty("endTime", Long.valueOf(OffsetDateTime.parse(endTime, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant().toEpochMilli()));

        JsonArray trackArray = traceWithoutPoint.getAsJsonArray("tracePoints");

        for (JsonElement p : trackArray) {
            JsonObject pointObj = p.getAsJsonObject();
            String timestamp = pointObj.get("timestamp").getAsString();
            pointObj.addProperty("timestamp", Long.valueOf(OffsetDateTime.parse(timestamp, DateTimeFormatter.ISO_OFFSET_DATE_TIME).toInstant().toEpochMilli()));
        }

        Trace trace = gson.fromJson(traceWithoutPoint, Trace.class);

        // Each point's localTraceId is filled from the bound trace's localId rather than read from
        // the point's own JSON.
        for (TracePoint point : trace.getTracePoints()) {
            point.setLocalTraceId(trace.getLocalId());
        }

        return trace;
    }

    @Override
    public void write(JsonWriter out, Trace value) throws IOException {
        out.getClass();
        value.getClass();

        JsonObject trace = (JsonObject) gson.toJsonTree(value);

        long startTime = value.getStartTime();

        trace.remove("startTime");

        // The pattern has no fraction of a second, so sub-second parts are dropped: values 1000 ms
        // and 1500 ms past the same second format to the same string, and reading that string back
        // yields the whole second.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String startDatetoString = dateFormat.format(new Date(startTime));

        trace.addProperty("startTime", startDatetoString);

        long eventTime = value.getEndTime();

        trace.remove("endTime");

        DateFormat eventDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        eventDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String endDateToString = eventDateFormat.format(new Date(eventTime));

        trace.addProperty("endTime", endDateToString);

        JsonArray pointsArray = trace.getAsJsonArray("tracePoints");

        for (JsonElement p : pointsArray) {
            JsonObject pointObj = p.getAsJsonObject();
            long timeLong = pointObj.get("timestamp").getAsLong();

            pointObj.remove("timestamp");

            // Point timestamps follow the same rule, always written in UTC with a literal Z,
            // whatever offset the input carried.
            DateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
            timestampFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            String timestampToString = timestampFormat.format(new Date(timeLong));
            pointObj.addProperty("timestamp", timestampToString);
        }

        Streams.write(trace, out);
    }
}
