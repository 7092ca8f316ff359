/*
 * Serves two unrelated jobs through one set of loosely typed fields: streaming JSON output and
 * locating a point against collected geometries. For JSON, encodeSerializableValue resolves an
 * optional class discriminator, then the serializer drives beginStructure, writeElementSeparator,
 * encodeString, encodeDouble and endStructure, writing through the JsonWriter in composer;
 * encoders per write mode are shared through a cache array. For geometry, collectKeys sorts shapes
 * into point, line and polygon buckets and weighRank tests a point against them. Each field is
 * cast to whatever its method expects, so an instance works only with methods matching how it was
 * filled.
 */
package unnamed;

import android.content.res.AssetManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.Executor;

public final class StreamingJsonEncoder implements JsonEncoder, ElementEncoder {
    /**
     * In JSON use, true while a map key is written so numbers get quoted; in geometry use, true
     * makes weighRank return 2 at once.
     */
    public boolean writingFirst;
    /**
     * Discriminator name waiting for the next beginStructure; countMatches instead reads this
     * field as its TypedHolder cache array.
     */
    public Serializable pendingName;
    /**
     * Serial name paired with pendingName, or the PrefixIndex used by weighRank's line stage.
     */
    public Object pendingTypeName;
    /**
     * JsonWriter for output, source Geometry2 in countMatches, or the Executor in dispatchAsync.
     */
    public Object composer;
    /**
     * JsonContext, the EdgeLocator countMatches creates lazily, or the ErrorReporter used by
     * openAssetStream.
     */
    public Object json;
    /**
     * WriteMode of this encoder, or the HashSet of collected point keys.
     */
    public Serializable mode;
    /**
     * Encoder cache indexed by WriteMode ordinal, or the list of Geometry3 lines.
     */
    public Object children;
    /**
     * JsonConfiguration, or the list of RouteGroup and GeometryCollection shapes.
     */
    public Object configuration;

    /**
     * Stores the new encoder in the cache slot for its mode, replacing any earlier occupant, so
     * beginStructure can return it for later structures of that mode.
     */
    public StreamingJsonEncoder(JsonWriter composer, JsonContext json, WriteMode mode, StreamingJsonEncoder[] modeReuseCache) {
        this.composer = composer;
        this.json = json;
        this.mode = mode;
        this.children = modeReuseCache;
        configuration = json.configuration;
        int ordinal = mode.ordinal();
        StreamingJsonEncoder cached = modeReuseCache[ordinal];
        if (cached == null && cached == this) {
            return;
        }
        modeReuseCache[ordinal] = this;
    }

    /**
     * Picks LIST, MAP or OBJ from the descriptor kind, writes that mode's opening character and
     * marks the next element as first. Map keys must resolve through carrierDescriptor to a
     * primitive or enum kind, otherwise a JsonException is thrown. Returns this when the mode is
     * unchanged, else the cached encoder for the new mode, building one when the slot is empty.
     */
    public StreamingJsonEncoder beginStructure(SerialDescriptor descriptor) {
        StreamingJsonEncoder[] cache = (StreamingJsonEncoder[]) this.children;
        JsonWriter composer = (JsonWriter) this.composer;
        JsonContext context = (JsonContext) this.json;
        SerialKind kind = descriptor.getKind();
        WriteMode newMode;
        if (KtUtils.areEqual(kind, StructureKind.LIST)) {
            newMode = WriteMode.LIST;
        } else if (KtUtils.areEqual(kind, StructureKind.MAP)) {
            SerialDescriptor keyDescriptor = JsonDescriptors.carrierDescriptor(descriptor.getElementDescriptor(0), context.serializersModule);
            SerialKind keyKind = keyDescriptor.getKind();
            if (!(keyKind instanceof PrimitiveKind) && !KtUtils.areEqual(keyKind, EnumKind.INSTANCE)) {
                throw new JsonException("Value of type '" + keyDescriptor.getSerialName()
                        + "' can't be used in JSON as a key in the map. It should have either primitive or enum kind, but its kind is '"
                        + keyDescriptor.getKind() + "'",
                        "Use 'allowStructuredMapKeys = true' in 'Json {}' builder to convert such maps to [key1, value1, key2, value2,...] arrays.");
            }
            newMode = WriteMode.MAP;
        } else {
            newMode = WriteMode.OBJ;
        }
        composer.print(newMode.beginChar);
        composer.firstItem = true;
        String pendingName = (String) this.pendingName;
        // A discriminator queued by encodeSerializableValue becomes the first member, e.g.
        // discriminator type and serial name Foo write "type":"Foo"; both fields are cleared so
        // nested structures don't repeat it.
        if (pendingName != null) {
            String typeName = (String) this.pendingTypeName;
            String serialName = typeName == null ? descriptor.getSerialName() : typeName;
            composer.newline();
            encodeString(pendingName);
            composer.print(':');
            encodeString(serialName);
            this.pendingName = null;
            this.pendingTypeName = null;
        }
        if ((WriteMode) this.mode == newMode) {
            return this;
        }
        StreamingJsonEncoder cached = cache[newMode.ordinal()];
        if (cached != null) {
            return cached;
        }
        return new StreamingJsonEncoder(composer, context, newMode, cache);
    }

    /**
     * Map keys reach encodeString because writingFirst is set for them, so key 1.5 becomes "1.5";
     * other positions get the raw digits.
     */
    public void encodeDouble(double value) {
        if (writingFirst) {
            encodeString(String.valueOf(value));
        } else {
            ((FrequencyClickHandler) ((JsonWriter) composer).buffer).appendRaw(String.valueOf(value));
        }
        // NaN and both infinities fail the <= Double.MAX_VALUE test, so they are rejected unless
        // the configuration allows special values; the text is already in the buffer when this
        // throws.
        if (!((JsonConfiguration) configuration).allowSpecialFloatingPointValues && !(Math.abs(value) <= Double.MAX_VALUE)) {
            Double boxed = value;
            throw new JsonException("Unexpected special floating-point value " + boxed
                    + ". By default, non-finite floating point values are prohibited because they do not conform JSON specification.",
                    "It is possible to deserialize them using 'JsonBuilder.allowSpecialFloatingPointValues = true'");
        }
    }

    /**
     * Writes whatever must precede element index, chosen by this encoder's mode ordinal.
     */
    public void writeElementSeparator(SerialDescriptor descriptor, int index) {
        JsonWriter composer = (JsonWriter) this.composer;
        int ordinal = ((WriteMode) mode).ordinal();
        boolean first = true;
        if (ordinal != 1) {
            if (ordinal != 2) {
                // Ordinals other than 1, 2 and 3 write an object member prefix: comma unless
                // first, newline, quoted element name, colon and space.
                if (ordinal != 3) {
                    if (!composer.firstItem) {
                        composer.print(',');
                    }
                    composer.newline();
                    encodeString(descriptor.getElementName(index));
                    composer.print(':');
                    composer.space();
                    return;
                }
                // Ordinal 3 takes two elements: index 0 is written with writingFirst set, index 1
                // is preceded by comma and space.
                if (index == 0) {
                    writingFirst = true;
                }
                if (index == 1) {
                    composer.print(',');
                    composer.space();
                    writingFirst = false;
                }
                return;
            }
            // After the first item, keys get comma and newline and values colon and space;
            // writingFirst ends up true only for keys.
            if (!composer.firstItem) {
                // Even indices are map keys, odd indices are values.
                if (index % 2 == 0) {
                    composer.print(',');
                    composer.newline();
                } else {
                    composer.print(':');
                    composer.space();
                    first = false;
                }
                writingFirst = first;
                return;
            }
            // The first key of a map gets only a newline.
            writingFirst = true;
            composer.newline();
            return;
        }
        // Ordinal 1: a comma before each element but the first, then a newline.
        if (!composer.firstItem) {
            composer.print(',');
        }
        composer.newline();
    }

    /**
     * Resolves the discriminator first: for non-polymorphic serializers, mode ordinal 1 applies it
     * only to CLASS and OBJECT kinds while ordinals 0 and 2 skip it. When applied, a
     * JsonDiscriminator annotation on the descriptor overrides the configured name.
     */
    public void encodeSerializableValue(SerializationStrategy serializer, Object value) {
        JsonContext context = (JsonContext) this.json;
        JsonConfiguration config = context.configuration;
        JsonConfiguration config2 = context.configuration;
        boolean polymorphic = serializer instanceof AbstractPolymorphicSerializer;
        ClassDiscriminatorMode discriminatorMode = (ClassDiscriminatorMode) config.classDiscriminatorMode;
        String discriminator;
        resolve: {
            if (polymorphic) {
                if (discriminatorMode == ClassDiscriminatorMode.NONE) {
                    discriminator = null;
                    break resolve;
                }
            } else {
                int ordinal = discriminatorMode.ordinal();
                if (ordinal == 0) {
                    discriminator = null;
                    break resolve;
                }
                if (ordinal != 1) {
                    if (ordinal == 2) {
                        discriminator = null;
                        break resolve;
                    }
                    ErrorUtils.unreachable();
                    return;
                }
                SerialKind kind = serializer.getDescriptor().getKind();
                if (!KtUtils.areEqual(kind, StructureKind.CLASS) && !KtUtils.areEqual(kind, StructureKind.OBJECT)) {
                    discriminator = null;
                    break resolve;
                }
            }
            SerialDescriptor descriptor = serializer.getDescriptor();
            Iterator iterator = descriptor.getAnnotations().iterator();
            Annotation annotation;
            do {
                if (!iterator.hasNext()) {
                    discriminator = (String) config2.classDiscriminator;
                    break resolve;
                }
                annotation = (Annotation) iterator.next();
            } while (!(annotation instanceof JsonDiscriminator));
            discriminator = ((JsonDiscriminator) annotation).discriminator();
        }
        if (polymorphic) {
            StringKit.checkPolymorphic(serializer);
            throw null;
        }
        // A discriminator equal to one of the class's own property names would collide with that
        // key, so it is rejected.
        if (discriminator != null) {
            SerialDescriptor descriptor = serializer.getDescriptor();
            if (KtUtils.serialNames(descriptor).contains(discriminator)) {
                String serialName = serializer.getDescriptor().getSerialName();
                String serialName2 = serializer.getDescriptor().getSerialName();
                String serialName3 = (ClassDiscriminatorMode) config2.classDiscriminatorMode == ClassDiscriminatorMode.ALL_JSON_OBJECTS && KtUtils.areEqual(serialName, serialName2)
                        ? "in ALL_JSON_OBJECTS class discriminator mode" : FormatHelper.concat("as base class '", serialName, '\'');
                String message = StringKit.appendAll(new StringBuilder("Class '").append(serialName2).append("' cannot be serialized ").append(serialName3)
                        .append(" because it has property name that conflicts with JSON class discriminator '"), discriminator,
                        "'.");
                throw new JsonException(message,
                        "You can either change class discriminator in JsonConfiguration, or rename property with @SerialName annotation.");
            }
            // Enum and primitive kinds are not written as objects, so they have nowhere to carry
            // the discriminator.
            SerialKind kind = serializer.getDescriptor().getKind();
            if (kind instanceof EnumKind) {
                CompletionListener.fail("Enums cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead");
                return;
            }
            if (kind instanceof PrimitiveKind) {
                CompletionListener.fail("Primitives cannot be serialized polymorphically with 'type' parameter. You can use 'JsonBuilder.useArrayPolymorphism' instead");
                return;
            }
            // Queued for the next beginStructure call, which writes and clears it.
            String typeName = serializer.getDescriptor().getSerialName();
            this.pendingName = discriminator;
            this.pendingTypeName = typeName;
        }
        serializer.serialize(this, value);
    }

    /**
     * Reserves room for the quoted value, writes the opening quote, copies all characters at once,
     * then scans them against ESCAPE_FLAGS. Example: "ab" at position p puts quotes at p and p+3
     * and leaves position at p+4.
     */
    public void encodeString(String value) {
        FrequencyClickHandler buffer = (FrequencyClickHandler) ((JsonWriter) this.composer).buffer;
        int required = value.length() + 2;
        buffer.ensureCapacity(buffer.position, required);
        char[] chars = (char[]) buffer.chars;
        int start = buffer.position;
        int contentStart = start + 1;
        chars[start] = '"';
        int length = value.length();
        value.getChars(0, length, chars, contentStart);
        int end = length + contentStart;
        for (int pos = contentStart; pos < end; pos++) {
            char c = chars[pos];
            byte[] flags = JsonEscapes.ESCAPE_FLAGS;
            if (c < flags.length && flags[c] != 0) {
                // Found a character that needs escaping: rewrite the rest with escapes.
                int valueLength = value.length();
                // Rewrites from the first flagged character over the copied tail: flag 1 writes
                // the string from ESCAPES, other nonzero flags write a backslash and the flag as a
                // character, unflagged or out-of-table characters are copied. chars is re-read
                // after each ensureCapacity so writes land in the current array.
                for (int index = pos - contentStart; index < valueLength; index++) {
                    buffer.ensureCapacity(pos, 2);
                    char charAt = value.charAt(index);
                    byte[] escapeFlags = JsonEscapes.ESCAPE_FLAGS;
                    int nextPos;
                    if (charAt < escapeFlags.length) {
                        byte flag = escapeFlags[charAt];
                        if (flag != 0) {
                            if (flag == 1) {
                                String escape = JsonEscapes.ESCAPES[charAt];
                                buffer.ensureCapacity(pos, escape.length());
                                char[] target = (char[]) buffer.chars;
                                escape.getChars(0, escape.length(), target, pos);
                                pos = buffer.position = escape.length() + pos;
                                continue;
                            }
                            char[] target = (char[]) buffer.chars;
                            target[pos] = '\\';
                            target[pos + 1] = (char) flag;
                            pos += 2;
                            buffer.position = pos;
                            continue;
                        }
                        char[] target = (char[]) buffer.chars;
                        nextPos = pos + 1;
                        target[pos] = charAt;
                    } else {
                        char[] target = (char[]) buffer.chars;
                        nextPos = pos + 1;
                        target[pos] = charAt;
                    }
                    pos = nextPos;
                }
                // Closing quote placed after the escaped text.
                buffer.ensureCapacity(pos, 1);
                ((char[]) buffer.chars)[pos] = '"';
                buffer.position = pos + 1;
                return;
            }
        }
        chars[end] = '"';
        buffer.position = end + 1;
    }

    public void encodeStringElement(SerialDescriptor descriptor, int index, String value) {
        writeElementSeparator(descriptor, index);
        encodeString(value);
    }

    /**
     * Clears firstItem before writing the mode's end token.
     */
    public void endStructure(SerialDescriptor descriptor) {
        WriteMode mode = (WriteMode) this.mode;
        JsonWriter composer = (JsonWriter) this.composer;
        composer.firstItem = false;
        composer.print(mode.endToken);
    }

    /**
     * Sorts a non-empty geometry into one bucket by the first type that matches: SegmentPath adds
     * its first segment to the point set, Geometry3 joins the lines, RouteGroup and
     * GeometryCollection join the polygons, CompositeGeometry recurses into its parts. Buckets are
     * created on first use; empty geometries and other types are ignored.
     */
    public void collectKeys(Geometry2 geometry2) {
        if (!geometry2.isEmpty()) {
            if (geometry2 instanceof SegmentPath) {
                SegmentPath segmentPath = (SegmentPath) geometry2;
                if ((HashSet) mode == null) {
                    mode = new HashSet<>();
                }
                ((HashSet) mode).add(segmentPath.getFirstSegment());
                return;
            }
            if (geometry2 instanceof Geometry3) {
                Geometry3 geometry3 = (Geometry3) geometry2;
                if ((ArrayList) children == null) {
                    children = new ArrayList<>();
                }
                ((ArrayList) children).add(geometry3);
                return;
            }
            if (geometry2 instanceof RouteGroup || geometry2 instanceof GeometryCollection) {
                if ((ArrayList) this.configuration == null) {
                    this.configuration = new ArrayList<>();
                }
                ((ArrayList) this.configuration).add(geometry2);
                return;
            }
            if (geometry2 instanceof CompositeGeometry) {
                int i = 0;
                while (true) {
                    Geometry2[] parts = ((CompositeGeometry) geometry2).parts;
                    if (i >= parts.length) {
                        return;
                    }
                    collectKeys(parts[i]);
                    i++;
                }
            }
        }
    }

    /**
     * Tests geoPoint against each collected polygon: geometry2 itself counts as a hit when
     * ignoreHoles is set; others are wrapped once in a TypedHolder cached in pendingName and asked
     * resolveStatus when their bounds contain the point. Status 0 returns 0 at once; one hit
     * returns 1, none returns 2. pendingName must already hold a TypedHolder array at least as
     * long as the polygon list.
     */
    public int countMatches(GeoPoint geoPoint, boolean ignoreHoles, Geometry2 geometry2) {
        int i = 0;
        int matchCount = 0;
        while (true) {
            int size = ((ArrayList) this.configuration).size();
            int validity = 2;
            if (i >= size) {
                // Several hits are settled by edge crossings around the point: 1 if any
                // intersection has crossingCount 2 for argument 1 or 2, else 0.
                if (matchCount != 1) {
                    if (matchCount > 1) {
                        // The EdgeLocator is built once from the source geometry in composer and
                        // kept in json.
                        if ((EdgeLocator) this.json == null) {
                            Geometry2 source = (Geometry2) this.composer;
                            EdgeLocator created = new EdgeLocator();
                            if (!source.isEmpty()) {
                                created.groups = new ArrayList<>();
                                created.add(source);
                            }
                            this.json = created;
                        }
                        EdgeLocator rays = (EdgeLocator) this.json;
                        Intersector intersector = new Intersector(geoPoint);
                        ArrayList groups = rays.groups;
                        int groupCount = groups.size();
                        int groupIndex = 0;
                        while (groupIndex < groupCount) {
                            Object o = groups.get(groupIndex);
                            groupIndex++;
                            GeoPoint[] pointsArr = (GeoPoint[]) o;
                            int next;
                            for (int index = 0; index < pointsArr.length - 1; index = next) {
                                GeoPoint geoPoint2 = pointsArr[index];
                                next = index + 1;
                                GeoPoint geoPoint3 = pointsArr[next];
                                // Only edges not ending at the point are used; one starting there
                                // is paired with the previous vertex, wrapping to the
                                // second-to-last for index 0, and index changes only that lookup
                                // since the loop continues from next.
                                if (!geoPoint.isInside(geoPoint3)) {
                                    boolean atStart = geoPoint.isInside(geoPoint2);
                                    ArrayList segments = intersector.segments;
                                    if (atStart) {
                                        if (index > 0) {
                                            index--;
                                        } else {
                                            index = pointsArr.length - 2;
                                        }
                                        segments.add(EdgeLocator.buildSegment(geoPoint, pointsArr[index], geoPoint3));
                                    } else if (Bounds2.between(geoPoint2, geoPoint3, geoPoint) && (geoPoint.isInside(geoPoint2) || NullsafeCompare.compare(geoPoint2, geoPoint3, geoPoint) == 0)) {
                                        segments.add(EdgeLocator.buildSegment(geoPoint, geoPoint2, geoPoint3));
                                    }
                                }
                            }
                        }
                        ArrayList items = (ArrayList) intersector.finish().items;
                        int itemCount = items.size();
                        int itemIndex = 0;
                        while (itemIndex < itemCount) {
                            Object o = items.get(itemIndex);
                            itemIndex++;
                            IntersectionPoint intersectionPoint = (IntersectionPoint) o;
                            if (2 == intersectionPoint.crossingCount(1, true) || 2 == intersectionPoint.crossingCount(2, true)) {
                                return 1;
                            }
                        }
                        return 0;
                    }
                    return 2;
                }
                return 1;
            }
            Geometry2 current = (Geometry2) ((ArrayList) this.configuration).get(i);
            if (ignoreHoles && geometry2 == current) {
                validity = 1;
            } else {
                TypedHolder holder = ((TypedHolder[]) pendingName)[i];
                if (holder == null) {
                    Geometry2 geometry23 = (Geometry2) ((ArrayList) this.configuration).get(i);
                    holder = new TypedHolder(16, (byte) 0);
                    holder.value = geometry23;
                    ((TypedHolder[]) pendingName)[i] = holder;
                }
                Geometry2 held = (Geometry2) holder.value;
                if (!held.isEmpty() && held.getBounds().contains(geoPoint)) {
                    validity = TypedHolder.resolveStatus(geoPoint, held);
                }
            }
            if (validity == 0) {
                return 0;
            }
            if (validity == 1) {
                matchCount++;
            }
            i++;
        }
    }

    // Result codes: 103 from the point set, 110/111 from lines, 120/121 from polygons, 2 for none.
    public int weighRank(GeoPoint geoPoint, boolean isSelection, Geometry2 geometry2) {
        // Checks polygons, then lines, then points, returning the first code that applies.
        if (!writingFirst) {
            if (isSelection) {
                Geometry2 source = (Geometry2) this.composer;
                // For a selection, a RouteGroup or GeometryCollection source returns 121 without
                // testing.
                if (source instanceof RouteGroup || source instanceof GeometryCollection) {
                    return 121;
                }
            }
            if ((ArrayList) this.configuration != null) {
                int iCountMatches = countMatches(geoPoint, isSelection, geometry2);
                // countMatches 0 maps to 120, 1 to 121, and 2 falls through to the line stage.
                if (iCountMatches != 2) {
                    if (iCountMatches != 0) {
                        if (iCountMatches != 1) {
                            return 2;
                        }
                        return 121;
                    }
                    return 120;
                }
            }
            ArrayList lines = (ArrayList) this.children;
            int pointLocation = 0;
            if (lines != null) {
                PrefixIndex spatialIndex = (PrefixIndex) this.pendingTypeName;
                int lineLocation;
                resolve: {
                    // The prefix index gives 111 when it holds an odd count for the point.
                    if (spatialIndex != null) {
                        HashMap map = (HashMap) spatialIndex.indexMap;
                        boolean possible;
                        if (!map.containsKey(geoPoint)) {
                            possible = false;
                        } else {
                            int count = (Integer) map.get(geoPoint);
                            possible = ((BitFlags) spatialIndex.bits).isOdd(count);
                        }
                        if (possible) {
                            lineLocation = 1;
                            break resolve;
                        }
                    }
                    // Without selection, the point gives 110 when some line's bounds contain it
                    // and isOnLine confirms; with selection this stage returns 110 without
                    // scanning.
                    if (!isSelection) {
                        ArrayList lineList = (ArrayList) this.children;
                        int size = lineList.size();
                        int index = 0;
                        do {
                            if (index >= size) {
                                lineLocation = 2;
                                break;
                            }
                            Object o = lineList.get(index);
                            index++;
                            Geometry3 geometry3 = (Geometry3) o;
                            if (!geometry3.getBounds().contains(geoPoint) || !KtUtils.isOnLine(geoPoint, geometry3.points)) {
                                lineLocation = 2;
                            } else {
                                lineLocation = 0;
                            }
                        } while (lineLocation == 2);
                    } else {
                        lineLocation = 0;
                    }
                }
                if (lineLocation != 2) {
                    if (lineLocation != 0) {
                        if (lineLocation != 1) {
                            return 2;
                        }
                        return 111;
                    }
                    return 110;
                }
            }
            // Point stage: 103 only when the point set contains geoPoint.
            HashSet points = (HashSet) this.mode;
            if (points != null) {
                if (!points.contains(geoPoint)) {
                    pointLocation = 2;
                }
                if (pointLocation != 2 && pointLocation == 0) {
                    return 103;
                }
            }
        }
        return 2;
    }

    /**
     * Opens an asset through its file descriptor; a FileNotFoundException whose message contains
     * compressed is reported through the ErrorReporter in json, each FileNotFoundException yields
     * null, other IOExceptions propagate.
     */
    public FileInputStream openAssetStream(AssetManager assetManager, String assetName) throws IOException {
        try {
            return assetManager.openFd(assetName).createInputStream();
        } catch (FileNotFoundException e) {
            String message = e.getMessage();
            if (message != null && message.contains("compressed")) {
                ((ErrorReporter) this.json).report();
            }
            return null;
        }
    }

    /**
     * Hands this encoder, i and serializable to the Executor in composer as a DelayedDispatch.
     */
    public void dispatchAsync(int i, Serializable serializable) {
        ((Executor) this.composer).execute(new DelayedDispatch(this, i, serializable));
    }

    /**
     * Leaves all fields null and writingFirst false; collectKeys creates its buckets lazily, while
     * the other methods need their fields assigned first.
     */
    public StreamingJsonEncoder() {}
}
