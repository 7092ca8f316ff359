/*
 * Draws a growing arc as a stroked polyline centred in the view. setStartAngle resets the path to
 * a point on the ring, and each setAngle call appends points up to the new sweep. setRadius and
 * setStrokeWidth should come before setStartAngle, because the ring radius is computed when points
 * are added. Alpha is applied to the paint rather than to the view.
 */
package fr.alvatix.sdvfrnext.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public final class RingEffectView extends View {
    /**
     * Sweep already drawn, in degrees past startAngle.
     */
    public float currentAngle;
    public float startAngle;
    public int radius;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public RingEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public float getAlpha() {
        // Returns the stroke paint's alpha scaled to 0–1, not the View's own alpha.
        return paint.getAlpha() / 255.0F;
    }

    public final int getRadius() {
        return radius;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until setStartAngle has put a first point in the path.
        if (!path.isEmpty()) {
            float centerX = getWidth() / 2.0F;
            float centerY = getHeight() / 2.0F;
            int save = canvas.save();
            // Path points are stored relative to the centre, so the origin is moved to the middle
            // of the view.
            canvas.translate(centerX, centerY);
            try {
                canvas.drawPath(path, paint);
            } finally {
                canvas.restoreToCount(save);
            }
        }
    }

    @Override
    public void setAlpha(float alpha) {
        // An alpha of 0.5 becomes paint alpha 127.
        paint.setAlpha((int) (255.0F * alpha));
        invalidate();
    }

    // Extends the arc up to the given angle in steps of 5 degrees.
    public final void setAngle(float angle) {
        // Example: with currentAngle 0 and angle 12, steps is 2 and remainder is 2, so points are
        // added at start+5, start+10 and then start+12. A smaller angle gives a negative step
        // count, so only the final line back to that angle is added.
        float delta = angle - currentAngle;
        int steps = (int) (delta / 5.0F);
        float remainder = delta % 5.0F;
        float halfStroke = paint.getStrokeWidth() * 0.5F;
        // Insetting by half the stroke keeps the whole stroke inside the radius.
        float ringRadius = radius - halfStroke;
        for (int step = 1; step <= steps; step++) {
            double degrees = startAngle + currentAngle + step * 5;
            path.lineTo((float) Math.cos(Math.toRadians(degrees)) * ringRadius, (float) Math.sin(Math.toRadians(degrees)) * ringRadius);
        }
        double degrees = startAngle + currentAngle + steps * 5 + remainder;
        path.lineTo((float) Math.cos(Math.toRadians(degrees)) * ringRadius, (float) Math.sin(Math.toRadians(degrees)) * ringRadius);
        currentAngle = angle;
        invalidate();
    }

    public final void setRadius(int radius) {
        this.radius = radius;
    }

    public final void setStartAngle(float startAngle) {
        this.startAngle = startAngle;
        // Discards the old arc, so the next setAngle measures its sweep from this new start.
        currentAngle = 0.0F;
        float halfStroke = paint.getStrokeWidth() * 0.5F;
        float ringRadius = radius - halfStroke;
        path.reset();
        double degrees = startAngle;
        path.moveTo((float) Math.cos(Math.toRadians(degrees)) * ringRadius, (float) Math.sin(Math.toRadians(degrees)) * ringRadius);
    }

    public final void setStrokeColor(int color) {
        paint.setColor(color);
    }

    public final void setStrokeWidth(int width) {
        paint.setStrokeWidth(width);
    }
}
