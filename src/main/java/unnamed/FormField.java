/*
 * Writes one named form value by turning it into a string and passing the name, the string and the
 * encoded flag to one of three FormWriter methods, chosen by kind. A null value, or one whose
 * toString returns null, writes nothing.
 */
package unnamed;

import java.util.Objects;

public final class FormField extends DataCodec {
    public final int kind;
    public final String name;
    public final MultiTypeHelper converter;

    public FormField(String name, boolean encoded, int kind) {
        this.kind = kind;
        // Fails at construction with a NullPointerException on a null name, so writeValue never
        // sends a null name.
        this.name = Objects.requireNonNull(name, "name == null");
        this.converter = MultiTypeHelper.TO_STRING;
        this.encoded = encoded;
    }

    /**
     * Declared below the constructor but still final, and set there like the other fields.
     */
    public final boolean encoded;

    @Override
    public final void writeValue(FormWriter writer, Object value) {
        if (value != null) {
            String stringValue = value.toString();
            if (stringValue != null) {
                // The kind decides which writer method receives the pair
                switch (kind) {
                    case 0:
                        writer.addParameter(name, stringValue, encoded);
                        break;
                    case 1:
                        writer.addField(name, stringValue, encoded);
                        break;
                    // Any kind other than 0 or 1, negative values included, goes to addEntry.
                    default:
                        writer.addEntry(name, stringValue, encoded);
                        break;
                }
            }
        }
    }
}
