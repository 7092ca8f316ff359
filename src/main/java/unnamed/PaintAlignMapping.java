/*
 * Maps each Paint.Align ordinal to a fixed switch key: 1 for LEFT, 2 for CENTER and 3 for RIGHT,
 * with 0 left for any other constant.
 */
package unnamed;

import android.graphics.Paint;

public abstract class PaintAlignMapping {
    public static final int[] $SwitchMap$android$graphics$Paint$Align;

    static {
        int[] values = new int[Paint.Align.values().length];
        // A constant missing on the running platform is skipped instead of failing class
        // initialization.
        try {
            values[Paint.Align.LEFT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            values[Paint.Align.CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            values[Paint.Align.RIGHT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$graphics$Paint$Align = values;
    }
}
