/*
 * Draws a shadow strip along the segment from the pivot (pivotX, pivotY) to the endpoint held in
 * endpoints. a() builds a rectangle as long as the segment and i pixels high, maps it onto the
 * segment with the caller's matrix translated to the pivot and rotated by getAngle(), and fills it
 * with a three-colour vertical gradient taken from the shadow renderer.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class GradientLineRenderer extends sw1 {
    public final qw1 endpoints;
    public final float pivotX;
    public final float pivotY;

    public GradientLineRenderer(qw1 endpoints, float pivotX, float pivotY) {
        this.endpoints = endpoints;
        this.pivotX = pivotX;
        this.pivotY = pivotY;
    }

    @Override
    public final void a(Matrix matrix, gw1 shadowRenderer, int i, Canvas canvas) {
        qw1 line = this.endpoints;
        float endY = line.c;
        float startY = this.pivotY;
        float endX = line.b;
        float startX = this.pivotX;
        // For pivot (0,0) and endpoint (3,4) the strip is 5 long and getAngle gives atan(4/3),
        // about 53.13 degrees.
        float length = (float) Math.hypot(endY - startY, endX - startX);
        RectF rect = new RectF(0.0f, 0.0f, length, 0.0f);
        Matrix transform = this.a;
        transform.set(matrix);
        transform.preTranslate(startX, startY);
        transform.preRotate(getAngle());
        shadowRenderer.getClass();
        rect.bottom += i;
        // After the offset the strip spans local y from -i to 0, so it lies on the negative-y side
        // of the line.
        rect.offset(0.0f, -i);
        // These colour and position arrays are static fields of gw1, so each call replaces the
        // colours left there by the previous one.
        int[] colors = gw1.i;
        colors[0] = shadowRenderer.f;
        colors[1] = shadowRenderer.e;
        colors[2] = shadowRenderer.d;
        Paint paint = shadowRenderer.c;
        float left = rect.left;
        float top = rect.top;
        float bottom = rect.bottom;
        float[] positions = gw1.j;
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        paint.setShader(new LinearGradient(left, top, left, bottom, colors, positions, tileMode));
        canvas.save();
        canvas.concat(transform);
        canvas.drawRect(rect, paint);
        canvas.restore();
    }

    public final float getAngle() {
        qw1 line = this.endpoints;
        // atan of the slope gives -90 to 90 degrees; when b equals pivotX the float quotient is
        // infinite and the angle is plus or minus 90.
        return (float) Math.toDegrees(Math.atan((line.c - this.pivotY) / (line.b - this.pivotX)));
    }
}
