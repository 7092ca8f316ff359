/*
 * Draws a map scale bar. The width that mapDistance spans is scaled by the ratio
 * mapDistance/referenceDistance, rounded down to a readable value and converted back to a bar
 * length in pixels. The bar is a black rectangle with a white outline, centred and sitting above
 * the vertical midline. A bold label with a white halo goes below it, using the distance unit from
 * preferences.
 */
package fr.alvatix.sdvfrnext.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import java.util.Locale;

import unnamed.AppStorage;
import unnamed.PrefsHelper;
import unnamed.UnitConverter;

public final class ScaleView extends View {
    public double mapDistance;
    public double referenceDistance;
    public final Paint linePaint = new Paint();
    public final Paint fillPaint = new Paint();
    public final Paint labelHaloPaint = new Paint();
    public final Paint labelPaint = new Paint();
    public final Path path = new Path();
    public final Rect textBounds = new Rect();

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the paints stay unset, and onDraw also skips drawing there.
        if (isInEditMode()) {
            return;
        }
        linePaint.reset();
        linePaint.setAntiAlias(true);
        float density = AppStorage.density;
        linePaint.setStrokeWidth(3.0F * density);
        linePaint.setColor(Color.WHITE);
        Paint.Style style = Paint.Style.STROKE;
        linePaint.setStyle(style);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeJoin(Paint.Join.ROUND);
        fillPaint.reset();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.BLACK);
        labelHaloPaint.reset();
        labelHaloPaint.setColor(Color.WHITE);
        Paint.Align align = Paint.Align.CENTER;
        labelHaloPaint.setTextAlign(align);
        float textSize = 15.0F * density;
        labelHaloPaint.setTextSize(textSize);
        Typeface typeface = Typeface.DEFAULT_BOLD;
        labelHaloPaint.setTypeface(typeface);
        labelHaloPaint.setStyle(style);
        labelHaloPaint.setStrokeWidth(density * 4.0F);
        labelHaloPaint.setAntiAlias(true);
        labelPaint.reset();
        labelPaint.setColor(Color.BLACK);
        labelPaint.setTextAlign(align);
        labelPaint.setTextSize(textSize);
        labelPaint.setTypeface(typeface);
        labelPaint.setAntiAlias(true);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Both distances must be non-zero, because each is used as a divisor below.
        if (!isInEditMode() && referenceDistance != 0.0) {
            double mapDistance = this.mapDistance;
            if (mapDistance != 0.0) {
                // Example: mapDistance 2, referenceDistance 100 and a width of 410 px give 2 × 400
                // / 100 = 8 units across the view minus a 10 px margin.
                double distance = mapDistance * (getWidth() - 10) / referenceDistance;
                boolean kilometers = PrefsHelper.getString("PREF_DISTANCE_UNIT", "NM").equals("KM");
                String unit = UnitConverter.distanceUnitLabel();
                double barLength;
                String label;
                // Below one unit, kilometres are shown as metres: 0.347 becomes 347 m, is rounded
                // down to 300 m, and the bar is 300/1000 × referenceDistance / mapDistance px. In
                // other units 0.347 is not rounded and is labelled with one decimal.
                if (distance < 1.0) {
                    if (kilometers) {
                        distance *= 1000.0;
                    }
                    // Round down to a readable value.
                    if (distance > 100.0) {
                        distance = Math.floor(distance / 100.0) * 100.0;
                    } else if (distance > 10.0) {
                        distance = Math.floor(distance / 10.0) * 10.0;
                    }
                    barLength = distance / (kilometers ? 1000 : 1) * referenceDistance / this.mapDistance;
                    if (kilometers) {
                        label = String.format(Locale.US, "%.0f m", distance);
                    } else if (distance < 0.1) {
                        label = String.format(Locale.US, "%.2f %s", distance, unit);
                    } else {
                        label = String.format(Locale.US, "%.1f %s", distance, unit);
                    }
                } else {
                    // Example: 347.8 becomes 347 and then 300, 47.2 becomes 40, and 8.6 becomes 8.
                    // The bar is referenceDistance × that value / mapDistance px.
                    double floor = Math.floor(distance);
                    if (floor > 100.0) {
                        floor = Math.floor(floor / 100.0) * 100.0;
                    } else if (floor > 10.0) {
                        floor = Math.floor(floor / 10.0) * 10.0;
                    }
                    barLength = referenceDistance * floor / this.mapDistance;
                    label = String.format(Locale.US, "%.0f %s", floor, unit);
                }
                // Nothing is drawn when the rounded distance came out as zero.
                if (barLength != 0.0) {
                    float left = (float) ((getWidth() - barLength) / 2.0);
                    path.rewind();
                    // The closed path forms a rectangle 7 dp tall above the midline, centred
                    // horizontally. It is filled first and then outlined so the white edge stays
                    // visible.
                    path.moveTo(left, getHeight() / 2.0F);
                    float right = (float) barLength + left;
                    path.lineTo(right, getHeight() / 2.0F);
                    float middle = getHeight() / 2.0F;
                    float barHeight = 7.0F * AppStorage.density;
                    path.lineTo(right, middle - barHeight);
                    path.lineTo(left, getHeight() / 2.0F - barHeight);
                    path.close();
                    canvas.drawPath(path, fillPaint);
                    canvas.drawPath(path, linePaint);
                    float margin = UnitConverter.dpToPx(3.0F, getContext());
                    labelHaloPaint.getTextBounds(label, 0, label.length(), textBounds);
                    // The label sits below the midline by its own height plus 3 dp. The white
                    // stroked halo is drawn before the black fill text so the text reads over any
                    // background.
                    canvas.drawText(label, getWidth() / 2.0F, getHeight() / 2.0F + textBounds.height() + margin, labelHaloPaint);
                    canvas.drawText(label, getWidth() / 2.0F, getHeight() / 2.0F + textBounds.height() + margin, labelPaint);
                }
            }
        }
    }
}
