/*
 * Parcelable set of text and view styling values, most of them optional. writeToParcel writes the
 * fields in their declaration order, so a reader must consume them in exactly that order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public final class TextStyle implements Parcelable {
    public int width;
    public Integer color;
    public Integer backgroundColor;
    public Integer borderColor;
    public Integer borderWidth;
    public Integer cornerRadius;
    public Integer alpha;
    public Integer elevation;
    public int padding;
    public String label;
    public int marginStart;
    public int marginEnd;
    public int marginTop;
    public CharSequence text;
    public CharSequence hint;
    public int lines;
    // Not written to the parcel
    public int transientValue;
    public Integer iconSize;
    public Integer iconTint;
    public Integer shadowColor;
    public Integer shadowRadius;
    public Integer strokeColor;
    public Integer minWidth;
    public Integer minHeight;
    public Integer gravity;
    public Integer maxWidth;
    public Integer maxHeight;
    public Boolean visible;
    public Locale locale;
    public Boolean bold;
    public Integer textSize;
    /**
     * Must read values in the same order that writeToParcel writes them.
     */
    public static final Creator<TextStyle> CREATOR = new ParcelCreatorFactory2(7);

    public TextStyle() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(width);
        // Boxed fields go through writeSerializable so that null stays distinct from a value. For
        // example, a null color is not read back as 0.
        parcel.writeSerializable(color);
        parcel.writeSerializable(backgroundColor);
        parcel.writeSerializable(borderColor);
        parcel.writeSerializable(borderWidth);
        parcel.writeSerializable(cornerRadius);
        parcel.writeSerializable(alpha);
        parcel.writeSerializable(elevation);
        // Plain int fields have no null state and are written directly.
        parcel.writeInt(padding);
        parcel.writeString(label);
        parcel.writeInt(marginStart);
        parcel.writeInt(marginEnd);
        parcel.writeInt(marginTop);
        var _text = text;
        // Text is flattened to a String, so any spans are dropped, while null stays null.
        parcel.writeString(_text != null ? _text.toString() : null);
        var _hint = hint;
        parcel.writeString(_hint != null ? _hint.toString() : null);
        parcel.writeInt(lines);
        parcel.writeSerializable(iconSize);
        parcel.writeSerializable(iconTint);
        parcel.writeSerializable(shadowColor);
        parcel.writeSerializable(shadowRadius);
        parcel.writeSerializable(strokeColor);
        parcel.writeSerializable(minWidth);
        parcel.writeSerializable(minHeight);
        parcel.writeSerializable(gravity);
        parcel.writeSerializable(maxWidth);
        parcel.writeSerializable(maxHeight);
        parcel.writeSerializable(visible);
        // Locale is Serializable, so it goes through the same call as the boxed values.
        parcel.writeSerializable(locale);
        parcel.writeSerializable(bold);
        parcel.writeSerializable(textSize);
    }
}
