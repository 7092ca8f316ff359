/*
 * Writes a message object as indented, protobuf-style text found through reflection. appendMessage
 * collects the class's own accessors, walks the get methods in name order, and passes each as a
 * repeated, map or singular field to appendField. Unknown fields are printed last, keyed by field
 * number. appendField writes a newline, the indent and the snake-case name, then a quoted escaped
 * value, a braced block two spaces deeper, or the value's string form. Lists and maps are
 * flattened into one entry per element under the same name.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
    /**
     * Indents are copied from this buffer in chunks of at most 80, so an indent of 170 writes 80,
     * 80 and then 10 spaces; zero or a negative indent writes nothing.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(SPACES, ' ');
    }

    public static void appendIndent(int indent, StringBuilder output) {
        while (indent > 0) {
            int i = SPACES.length;
            if (indent <= i) {
                i = indent;
            }
            output.append(SPACES, 0, i);
            indent -= i;
        }
    }

    public static void appendField(StringBuilder output, int indent, String name, Object value) {
        StringBuilder sb = output;
        String str = name;
        Object obj = value;
        // Each list element becomes its own field with the same name, so an empty list prints
        // nothing; each map entry likewise becomes its own braced block.
        if (obj instanceof List) {
            for (Object obj2 : (List) obj) {
                appendField(sb, indent, str, obj2);
            }
            return;
        } else if (obj instanceof Map) {
            for (Object entry : ((Map) obj).entrySet()) {
                appendField(sb, indent, str, entry);
            }
            return;
        } else {
            sb.append('\n');
            appendIndent(indent, sb);
            // Field names are printed in snake case
            if (!str.isEmpty()) {
                StringBuilder result = new StringBuilder();
                // The first character is lowercased without an underscore, and every later capital
                // gets one, so FooBar becomes foo_bar and URLValue becomes u_r_l_value; an empty
                // name stays empty.
                result.append(Character.toLowerCase(name.charAt(0)));
                int i = 1;
                while (i < str.length()) {
                    char ch = str.charAt(i);
                    if (Character.isUpperCase(ch)) {
                        result.append("_");
                    }
                    result.append(Character.toLowerCase(ch));
                    i++;
                }
                str = result.toString();
            }
            sb.append(str);
            if (obj instanceof String) {
                sb.append(": \"");
                String str2 = (String) obj;
                // Strings are turned into bytes with ProtoInternal.CHARSET and escaped, so they
                // print the same way as ByteSequence values.
                Charset charset = ProtoInternal.CHARSET;
                sb.append(DatabaseChanges.escapeBytes(new ByteSequence(str2.getBytes(charset))));
                sb.append('\"');
            } else if (obj instanceof ByteSequence) {
                sb.append(": \"");
                sb.append(DatabaseChanges.escapeBytes((ByteSequence) obj));
                sb.append('\"');
            } else if (obj instanceof LiteMessage) {
                // A nested message is printed two spaces deeper, and its closing brace sits on its
                // own line at this field's indent.
                sb.append(" {");
                appendMessage((LiteMessage) obj, sb, indent + 2);
                sb.append("\n");
                appendIndent(indent, sb);
                sb.append("}");
            } else if (obj instanceof Map.Entry) {
                sb.append(" {");
                Map.Entry entry = (Map.Entry) obj;
                int i = indent + 2;
                appendField(sb, i, "key", entry.getKey());
                appendField(sb, i, "value", entry.getValue());
                sb.append("\n");
                appendIndent(indent, sb);
                sb.append("}");
            } else {
                // append(Object) uses String.valueOf, so a null value prints as null.
                sb.append(": ");
                sb.append(obj);
            }
        }
    }

    public static void appendMessage(LiteMessage message, StringBuilder output, int indent) {
        StringBuilder sb = output;
        int i = indent;
        Set<String> setters = new HashSet<>();
        Map<String, Method> booleanGetters = new HashMap<>();
        TreeMap nonBooleanGetters = new TreeMap();
        // Static methods and names under three characters are skipped. Any set method counts as a
        // setter; has and get methods count only when public and taking no arguments. The TreeMap
        // makes output follow getter names alphabetically, and getDeclaredMethods leaves out
        // inherited methods.
        for (Method method : message.getClass().getDeclaredMethods()) {
            if (!(Modifier.isStatic(method.getModifiers()) || method.getName().length() < 3)) {
                if (method.getName().startsWith("set")) {
                    setters.add(method.getName());
                } else if (Modifier.isPublic(method.getModifiers()) && method.getParameterTypes().length == 0) {
                    if (method.getName().startsWith("has")) {
                        booleanGetters.put(method.getName(), method);
                    } else if (method.getName().startsWith("get")) {
                        nonBooleanGetters.put(method.getName(), method);
                    }
                }
            }
        }
        for (Map.Entry entry : (Set<Map.Entry>) nonBooleanGetters.entrySet()) {
            String singularName = ((String) entry.getKey()).substring(3);
            // A getter such as getTagsList returning exactly List prints as repeated field tags.
            // OrBuilderList getters and a bare getList are not treated as lists, and a List-named
            // getter with another return type falls through to the singular checks.
            if (singularName.endsWith("List") && !singularName.endsWith("OrBuilderList") && !singularName.equals("List")) {
                Method listGetter = (Method) entry.getValue();
                if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
                    appendField(sb, i, singularName.substring(0, singularName.length() - 4), LiteMessage.invokeMethod(listGetter, message));
                    continue;
                }
            }
            // A public, non-deprecated getter such as getValuesMap returning exactly Map prints as
            // map field values.
            if (singularName.endsWith("Map") && !singularName.equals("Map")) {
                Method mapGetter = (Method) entry.getValue();
                if (mapGetter != null && mapGetter.getReturnType().equals(Map.class) && !mapGetter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapGetter.getModifiers())) {
                    appendField(sb, i, singularName.substring(0, singularName.length() - 3), LiteMessage.invokeMethod(mapGetter, message));
                    continue;
                }
            }
            // A singular field needs a matching setter. A name ending in Bytes is skipped when a
            // getter without that suffix exists, so getNameBytes is dropped beside getName and the
            // text prints only once.
            if (setters.contains("set".concat(singularName)) && (!singularName.endsWith("Bytes") || !nonBooleanGetters.containsKey("get".concat(singularName.substring(0, singularName.length() - 5))))) {
                Method method = (Method) entry.getValue();
                Method hasMethod = (Method) booleanGetters.get("has".concat(singularName));
                if (method != null) {
                    Object value = LiteMessage.invokeMethod(method, message);
                    boolean shouldPrint = true;
                    // Without a has-method, fields holding their default value are skipped
                    if (hasMethod == null) {
                        boolean isDefaultValue;
                        // Floats and doubles compare raw bits, so -0.0 prints while 0.0 is
                        // skipped; an enum with ordinal 0 counts as default, and types not listed,
                        // such as Long, always print.
                        if (value instanceof Boolean) {
                            isDefaultValue = !((Boolean) value).booleanValue();
                        } else if (value instanceof Integer) {
                            isDefaultValue = ((Integer) value).intValue() == 0;
                        } else if (value instanceof Float) {
                            isDefaultValue = Float.floatToRawIntBits(((Float) value).floatValue()) == 0;
                        } else if (value instanceof Double) {
                            isDefaultValue = Double.doubleToRawLongBits(((Double) value).doubleValue()) == 0;
                        } else if (value instanceof String) {
                            isDefaultValue = value.equals("");
                        } else if (value instanceof ByteSequence) {
                            isDefaultValue = value.equals(ByteSequence.EMPTY);
                        } else if (value instanceof ProtoMessage) {
                            // A nested message counts as default only when it is the very object
                            // its dynamicMethod(6) returns.
                            isDefaultValue = value == ((LiteMessage) value).dynamicMethod(6);
                        } else if (value instanceof Enum) {
                            isDefaultValue = ((Enum) value).ordinal() == 0;
                        } else {
                            isDefaultValue = false;
                        }
                        if (isDefaultValue) {
                            shouldPrint = false;
                        }
                    } else {
                        // With a has method its answer alone decides, so a field that was set to 0
                        // still prints.
                        shouldPrint = (Boolean) LiteMessage.invokeMethod(hasMethod, message);
                    }
                    if (shouldPrint) {
                        appendField(sb, i, singularName, value);
                    }
                }
            }
        }
        UnknownFields unknownFields = message.unknownFields;
        if (unknownFields != null) {
            for (int index = 0; index < unknownFields.count; index++) {
                // Shifting the tag right by three drops the wire-type bits and leaves the field
                // number, so tag 18 prints as field 2; only the first count entries of the arrays
                // are read.
                appendField(sb, i, String.valueOf(unknownFields.tags[index] >>> 3), unknownFields.objects[index]);
            }
        }
    }
}
