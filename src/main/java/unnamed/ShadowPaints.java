/*
 * Keeps a reusable Path and four Paint objects for shadow drawing, plus gradient stop positions
 * with zero-filled color arrays of matching length.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Path;

public final class ShadowPaints {
    public static final float[] spotStops = {0.0f, 0.5f, 1.0f};
    public static final float[] ambientStops = {0.0f, 0.0f, 0.5f, 1.0f};
    public final Path path = new Path();
    public final Paint clearPaint;
    public final Paint shadowPaint;
    public final Paint fillPaint;
    public final Paint edgePaint;
    /**
     * Field initializers run before the constructor body, so shadowPaint receives this value
     * already computed.
     */
    public final int ambientAlpha = ColorUtil.withAlpha(-16777216, 68);
    public final int penumbraAlpha = ColorUtil.withAlpha(-16777216, 20);
    public final int umbraAlpha = ColorUtil.withAlpha(-16777216, 0);
    public static final int[] spotColors;
    public static final int[] ambientColors;

    static {
        spotColors = new int[3];
        ambientColors = new int[4];
    }

    public ShadowPaints() {
        this.shadowPaint = new Paint();
        this.shadowPaint.setColor(this.ambientAlpha);
        this.clearPaint = new Paint();
        this.clearPaint.setColor(0);
        this.fillPaint = new Paint(4);
        this.fillPaint.setStyle(Paint.Style.FILL);
        // The Paint copy constructor takes over fillPaint's flags and the fill style set just
        // above.
        this.edgePaint = new Paint(this.fillPaint);
    }
}
