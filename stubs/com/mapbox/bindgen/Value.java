// Stands in for the Mapbox Maps SDK (bindgen): a JSON-like value. Contents are null, Boolean, Long,
// Double, String, List<Value> or HashMap<String, Value>.
package com.mapbox.bindgen;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Value {
    private final Object contents;

    private Value(Object contents, boolean raw) {
        this.contents = contents;
    }

    public Value(String value) {
        this((Object) value, true);
    }

    public Value(long value) {
        this((Object) value, true);
    }

    public Value(double value) {
        this((Object) value, true);
    }

    public Value(boolean value) {
        this((Object) value, true);
    }

    public Value(List<Value> value) {
        this((Object) value, true);
    }

    public Value(HashMap<String, Value> value) {
        this((Object) value, true);
    }

    public static Value nullValue() {
        return new Value(null, true);
    }

    public static Value valueOf(String value) {
        return new Value(value);
    }

    public static Value valueOf(long value) {
        return new Value(value);
    }

    public static Value valueOf(double value) {
        return new Value(value);
    }

    public static Value valueOf(boolean value) {
        return new Value(value);
    }

    public static Value valueOf(List<Value> value) {
        return new Value(value);
    }

    public static Value valueOf(HashMap<String, Value> value) {
        return new Value(value);
    }

    public Object getContents() {
        return contents;
    }

    public static Expected<String, Value> fromJson(String json) {
        try {
            return ExpectedFactory.createValue(fromJsonElement(JsonParser.parseString(json)));
        } catch (RuntimeException e) {
            return ExpectedFactory.createError("Invalid JSON: " + e.getMessage());
        }
    }

    static Value fromJsonElement(JsonElement element) {
        if (element == null || element.isJsonNull()) {
            return nullValue();
        }
        if (element.isJsonArray()) {
            List<Value> list = new ArrayList<>();
            for (JsonElement item : element.getAsJsonArray()) {
                list.add(fromJsonElement(item));
            }
            return new Value(list);
        }
        if (element.isJsonObject()) {
            HashMap<String, Value> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), fromJsonElement(entry.getValue()));
            }
            return new Value(map);
        }
        JsonPrimitive primitive = element.getAsJsonPrimitive();
        if (primitive.isBoolean()) {
            return new Value(primitive.getAsBoolean());
        }
        if (primitive.isNumber()) {
            String text = primitive.getAsString();
            if (text.indexOf('.') < 0 && text.indexOf('e') < 0 && text.indexOf('E') < 0) {
                try {
                    return new Value(Long.parseLong(text));
                } catch (NumberFormatException e) {
                    // too large for a long: kept as a double
                }
            }
            return new Value(primitive.getAsDouble());
        }
        return new Value(primitive.getAsString());
    }

    JsonElement toJsonElement() {
        if (contents == null) {
            return JsonNull.INSTANCE;
        }
        if (contents instanceof List) {
            JsonArray array = new JsonArray();
            for (Object item : (List<?>) contents) {
                array.add(item instanceof Value ? ((Value) item).toJsonElement() : JsonNull.INSTANCE);
            }
            return array;
        }
        if (contents instanceof Map) {
            JsonObject object = new JsonObject();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) contents).entrySet()) {
                Object item = entry.getValue();
                object.add(String.valueOf(entry.getKey()), item instanceof Value ? ((Value) item).toJsonElement() : JsonNull.INSTANCE);
            }
            return object;
        }
        if (contents instanceof Boolean) {
            return new JsonPrimitive((Boolean) contents);
        }
        if (contents instanceof Number) {
            return new JsonPrimitive((Number) contents);
        }
        return new JsonPrimitive(contents.toString());
    }

    public String toJson() {
        return toJsonElement().toString();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Value && Objects.equals(contents, ((Value) other).contents);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(contents);
    }

    @Override
    public String toString() {
        return String.valueOf(contents);
    }
}
