// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.DialogFactory that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- DialogFactory.java, first commit lines 6-8
import android.os.Parcel;
import android.text.Editable;
import android.text.Selection;

    // ---- DialogFactory.java, first commit lines 17-17
import androidx.annotation.Nullable;

    // ---- DialogFactory.java, first commit lines 20-21
import com.mapbox.maps.CustomLayerHost;
import com.mapbox.maps.CustomLayerRenderParameters;

    // ---- DialogFactory.java, first commit lines 26-27
import java.io.File;
import java.io.FileInputStream;

    // ---- DialogFactory.java, first commit lines 29-30
import java.util.Arrays;
import java.util.LinkedHashMap;

    // ---- DialogFactory.java, first commit lines 126-136
    public static FilePath fromFile(File file) {
        String path = file.toString();
        return fromPath(path);
    }

    public static FilePath fromPath(String str) {
        TextBuffer buffer = new TextBuffer();
        buffer.writeUtf8(str);
        return PathParser.toPath(buffer, false);
    }


    // ---- DialogFactory.java, first commit lines 145-164
    public static final DialogFactory VALUE_3 = new DialogFactory(3);

    public static final DialogFactory VALUE_4 = new DialogFactory(4);

    public static final DialogFactory VALUE_5 = new DialogFactory(5);

    public static final DialogFactory VALUE_7 = new DialogFactory(7);

    public static final DialogFactory VALUE_27 = new DialogFactory(27);

    public static final DialogFactory VALUE_28 = new DialogFactory(28);

    public static final DialogFactory VALUE_29 = new DialogFactory(29);

    public static DialogFactory instance;

    public DialogFactory(View view) {
        this(22);
    }


    // ---- DialogFactory.java, first commit lines 336-636

    /**
     * Deletes around a collapsed cursor only when the range touches a GlyphSpan, widening the
     * range to cover whole spans. It returns false, and leaves the text unchanged, for null text,
     * negative counts, a missing or non-empty selection, broken surrogates, or when no span is
     * found.
     */
    public static boolean deleteSpansInRange(@NonNull BatchEditConnection connection, @Nullable Editable text, int keyboardDeleteBeforeCursor, int keyboardDeleteAfterCursor, boolean isCodePointSensitive) {
        // Ensure proper input values.
        if (text == null || keyboardDeleteBeforeCursor < 0 || keyboardDeleteAfterCursor < 0) {
            return false;
        }
        int cursorStart = Selection.getSelectionStart(text);
        int cursorEnd = Selection.getSelectionEnd(text);
        // Ensure valid selection range, or no close spans.
        if (cursorStart == -1 || cursorEnd == -1 || cursorStart != cursorEnd) {
            return false;
        }
        int keyboardDeleteSpanStart;
        int keyboardDeleteSpanEnd;
        if (isCodePointSensitive) {
            // Find the deletable span boundaries by deleting by code points;
            // -1 marks a broken surrogate pair.
            keyboardDeleteSpanStart = -1;
            // Walks backwards counting code points. Example: in "a😀b" with the cursor at 3, one
            // deletion first sees the low surrogate at 2, then the high surrogate at 1, giving a
            // start of 1.
            int remaining = Math.max(keyboardDeleteBeforeCursor, 0);
            if (cursorStart >= 0 && text.length() >= cursorStart && remaining >= 0) {
                int offset = cursorStart;
                boolean expectHighSurrogate = false;
                while (true) {
                    if (remaining == 0) {
                        keyboardDeleteSpanStart = offset;
                        break;
                    }
                    offset--;
                    if (offset < 0) {
                        // Reaching the start of the text in the middle of a pair leaves the value
                        // at -1.
                        if (!expectHighSurrogate) {
                            keyboardDeleteSpanStart = 0;
                        }
                        break;
                    }
                    char c = text.charAt(offset);
                    if (expectHighSurrogate) {
                        if (!Character.isHighSurrogate(c)) {
                            break;
                        }
                        remaining--;
                        expectHighSurrogate = false;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                    } else if (Character.isHighSurrogate(c)) {
                        // A high surrogate with no low surrogate after it counts as corruption.
                        break;
                    } else {
                        expectHighSurrogate = true;
                    }
                }
            }
            keyboardDeleteSpanEnd = -1;
            remaining = Math.max(keyboardDeleteAfterCursor, 0);
            int length = text.length();
            if (cursorEnd >= 0 && length >= cursorEnd && remaining >= 0) {
                // Mirrors the backward walk. A pair advances the offset twice but counts as one
                // deletion.
                int offset = cursorEnd;
                boolean expectLowSurrogate = false;
                while (true) {
                    if (remaining == 0) {
                        keyboardDeleteSpanEnd = offset;
                        break;
                    }
                    if (offset >= length) {
                        if (!expectLowSurrogate) {
                            keyboardDeleteSpanEnd = length;
                        }
                        break;
                    }
                    char c = text.charAt(offset);
                    if (expectLowSurrogate) {
                        if (!Character.isLowSurrogate(c)) {
                            break;
                        }
                        remaining--;
                        offset++;
                        expectLowSurrogate = false;
                    } else if (!Character.isSurrogate(c)) {
                        remaining--;
                        offset++;
                    } else if (Character.isLowSurrogate(c)) {
                        break;
                    } else {
                        offset++;
                        expectLowSurrogate = true;
                    }
                }
            }
            // Give up if surrogate char corruption was encountered.
            if (keyboardDeleteSpanStart == -1 || keyboardDeleteSpanEnd == -1) {
                return false;
            }
        } else {
            // Find the deletable span boundaries by deleting by chars.
            keyboardDeleteSpanStart = Math.max(cursorStart - keyboardDeleteBeforeCursor, 0);
            keyboardDeleteSpanEnd = Math.min(cursorEnd + keyboardDeleteAfterCursor, text.length());
        }
        // Include chars that could be a part of a span.
        GlyphSpan[] closeSpans = text.getSpans(keyboardDeleteSpanStart, keyboardDeleteSpanEnd, GlyphSpan.class);
        if (closeSpans != null && closeSpans.length > 0) {
            // Adjust the deletable span boundaries according to the span boundaries.
            for (GlyphSpan existingSpan : closeSpans) {
                int spanStart = text.getSpanStart(existingSpan);
                int spanEnd = text.getSpanEnd(existingSpan);
                keyboardDeleteSpanStart = Math.min(spanStart, keyboardDeleteSpanStart);
                keyboardDeleteSpanEnd = Math.max(spanEnd, keyboardDeleteSpanEnd);
            }
            // Clamping keeps the widened range inside the text even if a span reports bounds
            // outside it.
            keyboardDeleteSpanStart = Math.max(keyboardDeleteSpanStart, 0);
            keyboardDeleteSpanEnd = Math.min(keyboardDeleteSpanEnd, text.length());
            // Apply the removal in one batch edit.
            connection.beginBatchEdit();
            text.delete(keyboardDeleteSpanStart, keyboardDeleteSpanEnd);
            connection.endBatchEdit();
            return true;
        }
        return false;
    }

    public static PropertyBag parsePreferences(FileInputStream stream) {
        PreferenceMapProto proto;
        try {
            proto = PreferenceMapProto.parseFrom(stream);
        } catch (ProtoParseException e) {
            // Any proto parse failure is reported as corrupt preferences rather than as the raw
            // parse error.
            throw new CorruptPreferencesException("Unable to parse preferences proto.", e);
        }
        PreferencePair[] pairs = new PreferencePair[0];
        PropertyBag mutablePreferences = new PropertyBag(false);
        PreferencePair[] initialPairs = Arrays.copyOf(pairs, pairs.length);
        mutablePreferences.checkMutable();
        // No initial pairs are ever added here.
        if (initialPairs.length > 0) {
            throw null;
        }
        Map preferencesMap = proto.getPreferences();
        for (Map.Entry entry : (Set<Map.Entry>) preferencesMap.entrySet()) {
            String name = (String) entry.getKey();
            PreferenceValueProto value = (PreferenceValueProto) entry.getValue();
            int valueCase = value.getValueCase();
            // A value case of 0 maps straight to -1 and is rejected as corrupt. Other cases are
            // translated through the index table before the switch.
            int PROTO_VALUE_CASE_FIELD_NUMBER = valueCase == 0 ? -1 : ValueCaseMappings.indices[Util.decrement(valueCase)];
            switch (PROTO_VALUE_CASE_FIELD_NUMBER) {
                case -1:
                    throw new CorruptPreferencesException("Value case is null.", null);
                case 1:
                    mutablePreferences.put(new PreferenceKey(name), Boolean.valueOf(value.getBoolean()));
                    break;
                case 2:
                    mutablePreferences.put(new PreferenceKey(name), Float.valueOf(value.getFloat()));
                    break;
                case 3:
                    mutablePreferences.put(new PreferenceKey(name), Double.valueOf(value.getDouble()));
                    break;
                case 4:
                    mutablePreferences.put(new PreferenceKey(name), Integer.valueOf(value.getInteger()));
                    break;
                case 5:
                    mutablePreferences.put(new PreferenceKey(name), Long.valueOf(value.getLong()));
                    break;
                case 6:
                    mutablePreferences.put(new PreferenceKey(name), value.getString());
                    break;
                case 7:
                    mutablePreferences.put(new PreferenceKey(name), CollectionConversions.toSet(value.getStringSet().getStrings()));
                    break;
                case 8: {
                    PreferenceKey key = new PreferenceKey(name);
                    ProtoBytes bytes = value.getBytes();
                    int size = bytes.size();
                    byte[] data;
                    // Empty byte values share one empty array instead of each getting a new one.
                    if (size == 0) {
                        data = ProtoInternal.EMPTY_BYTES;
                    } else {
                        data = new byte[size];
                        bytes.copyTo(size, data);
                    }
                    mutablePreferences.put(key, data);
                    break;
                }
                case 9:
                    // A value with no field set is treated as corruption, the same as a missing
                    // case.
                    throw new CorruptPreferencesException("Value not set.", null);
                default:
                    ErrorUtils.noWhenBranchMatched();
                    return null;
            }
        }
        // Copying into a LinkedHashMap keeps the entries in the order the proto map returned them.
        return new PropertyBag(new LinkedHashMap<>(mutablePreferences.asMap()), true);
    }

    @Override
    public void render(CustomLayerRenderParameters customLayerRenderParameters) {
        // The only effect is a NullPointerException when the parameters are null.
        customLayerRenderParameters.getClass();
    }

    public static void writePreferences(Object obj, ProtoSink sink) throws IOException {
        PropertyBag propertyBag = (PropertyBag) obj;
        Map preferences = propertyBag.asMap();
        ProtoBuilder mapBuilder = PreferenceMapProto.newBuilder();
        for (Map.Entry entry : (Set<Map.Entry>) preferences.entrySet()) {
            PreferenceKey key = (PreferenceKey) entry.getKey();
            Object value = entry.getValue();
            String name = key.name;
            PreferenceValueProto protoBuilder;
            // Exactly one branch matches per value. Float and Double are separate boxed types, so
            // neither shadows the other.
            if (value instanceof Boolean) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                boolean booleanValue = ((Boolean) value).booleanValue();
                // The builder must be made mutable before its message is written to, here and in
                // each branch below.
                builder.ensureMutable();
                PreferenceValueProto.setBoolean((PreferenceValueProto) builder.message, booleanValue);
                protoBuilder = (PreferenceValueProto) builder.build();
            } else if (value instanceof Float) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                float floatValue = ((Number) value).floatValue();
                builder.ensureMutable();
                PreferenceValueProto.setFloat((PreferenceValueProto) builder.message, floatValue);
                protoBuilder = (PreferenceValueProto) builder.build();
            } else if (value instanceof Double) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                double doubleValue = ((Number) value).doubleValue();
                builder.ensureMutable();
                PreferenceValueProto.setDouble((PreferenceValueProto) builder.message, doubleValue);
                protoBuilder = (PreferenceValueProto) builder.build();
            } else if (value instanceof Integer) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                int intValue = ((Number) value).intValue();
                builder.ensureMutable();
                PreferenceValueProto.setInteger((PreferenceValueProto) builder.message, intValue);
                protoBuilder = (PreferenceValueProto) builder.build();
            } else if (value instanceof Long) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                long longValue = ((Number) value).longValue();
                builder.ensureMutable();
                PreferenceValueProto.setLong((PreferenceValueProto) builder.message, longValue);
                protoBuilder = (PreferenceValueProto) builder.build();
            } else if (value instanceof String) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                String stringValue = (String) value;
                builder.ensureMutable();
                PreferenceValueProto.setString((PreferenceValueProto) builder.message, stringValue);
                protoBuilder = (PreferenceValueProto) builder.build();
            } else if (value instanceof Set) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                ProtoBuilder setBuilder = StringSetProto.newBuilder();
                setBuilder.ensureMutable();
                StringSetProto.addAllStrings((StringSetProto) setBuilder.message, (Set) value);
                builder.ensureMutable();
                PreferenceValueProto.setStringSet((PreferenceValueProto) builder.message, (StringSetProto) setBuilder.build());
                protoBuilder = (PreferenceValueProto) builder.build();
            } else if (value instanceof byte[]) {
                ProtoBuilder builder = PreferenceValueProto.newBuilder();
                byte[] bytes = (byte[]) value;
                // The bytes are copied into the proto value, so later changes to the array do not
                // alter what gets written.
                ProtoBytes byteString = ProtoBytes.copyFrom(bytes, 0, bytes.length);
                builder.ensureMutable();
                PreferenceValueProto.setBytes((PreferenceValueProto) builder.message, byteString);
                protoBuilder = (PreferenceValueProto) builder.build();
            } else {
                // An unsupported value type stops the whole write, and nothing is written to the
                // sink.
                Errors.fail("PreferencesSerializer does not support type: ".concat(value.getClass().getName()));
                return;
            }
            mapBuilder.ensureMutable();
            PreferenceMapProto.mutablePreferences((PreferenceMapProto) mapBuilder.message).put(name, protoBuilder);
        }
        ProtoMessage protoBuilder2 = (PreferenceMapProto) mapBuilder.build();
        int PROTO_VALUE_CASE_FIELD_NUMBER = protoBuilder2.computeSerializedSize(null);
        // The serialized size caps the writer buffer at 4096 bytes. For example, 100 bytes of
        // output gets a 100-byte buffer, and 10000 bytes gets 4096.
        ProtoWriter writer = new ProtoWriter(sink, PROTO_VALUE_CASE_FIELD_NUMBER > 4096 ? 4096 : PROTO_VALUE_CASE_FIELD_NUMBER);
        protoBuilder2.writeTo(writer);
        // Flushing only when bytes remain buffered avoids an empty flush.
        if (writer.position > 0) {
            writer.flush();
        }
    }
