package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;

/**
 * Draws the shadow of an arc corner with a radial gradient.
 */
public final class CornerShadowDrawer extends ShadowOperation {

    public final ArcCornerParams arc;

    /**
     * @param params the arc whose shadow is drawn.
     */
    public CornerShadowDrawer(ArcCornerParams params) {
        // The drawer keeps this instance and reads its angles and bounds on every draw.
        this.arc = params;
    }

    /**
     * Draws the shadow of the arc with the given matrix, shadow state and shadow size onto the
     * canvas. A negative sweep angle draws the gradient in reverse order without clipping.
     */
    @Override
    public final void drawCorner(
            final Matrix matrix,
            final ShadowDrawableState shadowDrawableState,
            int i,
            Canvas canvas) {

        final float startAngle = arc.startAngle;
        final float sweepAngle = arc.sweepAngle;
        final RectF bounds = new RectF(arc.left, arc.top, arc.right, arc.bottom);

        final Paint shadowPaint = shadowDrawableState.fillPaint;
        boolean flipped = sweepAngle < 0;
        final Path shadowPath = shadowDrawableState.path;

        // This is a static array shared by all drawers, so each draw overwrites every slot before
        // using it.
        int[] ambientShadowColors = ShadowDrawableState.ambientColors;

        if (flipped) {
            ambientShadowColors[0] = 0;
            ambientShadowColors[1] = shadowDrawableState.umbraAlpha;
            ambientShadowColors[2] = shadowDrawableState.penumbraAlpha;
            ambientShadowColors[3] = shadowDrawableState.ambientAlpha;
        } else {
            // The state's path is reused, so it is emptied before the wedge is rebuilt.
            shadowPath.rewind();
            shadowPath.moveTo(bounds.centerX(), bounds.centerY());
            shadowPath.arcTo(bounds, startAngle, sweepAngle);
            shadowPath.close();

            // Grows the bounds by the shadow size on every side. For a 20-wide arc with i = 4,
            // width becomes 28, radius 14, offset0 ≈ 0.714 and the second stop ≈ 0.857.
            bounds.inset(-i, -i);

            ambientShadowColors[0] = 0;
            ambientShadowColors[1] = shadowDrawableState.ambientAlpha;
            ambientShadowColors[2] = shadowDrawableState.penumbraAlpha;
            ambientShadowColors[3] = shadowDrawableState.umbraAlpha;
        }

        // The gradient stops are placed relative to the radius of the corner.
        final float radius = bounds.width() / 2f;
        // Zero-width bounds would divide by zero in the stop offset and in the vertical scale.
        if (radius <= 0f) {
            return;
        }
        final float offset0 = 1f - (i / radius);
        ShadowDrawableState.ambientStops[1] = offset0;
        ShadowDrawableState.ambientStops[2] = offset0 + ((1f - offset0) / 2f);
        shadowPaint.setShader(
                new RadialGradient(
                        bounds.centerX(),
                        bounds.centerY(),
                        radius,
                        ambientShadowColors,
                        ShadowDrawableState.ambientStops,
                        Shader.TileMode.CLAMP));

        // The matrix, scale and clip apply only until restore.
        canvas.save();
        canvas.concat(matrix);
        // Scales the circular gradient to the height of the corner's bounds.
        canvas.scale(1f, bounds.height() / bounds.width());

        if (!flipped) {
            // Keeps the shadow out of the area inside the arc.
            canvas.clipPath(shadowPath, Region.Op.DIFFERENCE);
            canvas.drawPath(shadowPath, shadowDrawableState.clearPaint);
        }

        // useCenter draws a filled wedge from the centre.
        canvas.drawArc(bounds, startAngle, sweepAngle, true, shadowPaint);
        canvas.restore();
    }
}
