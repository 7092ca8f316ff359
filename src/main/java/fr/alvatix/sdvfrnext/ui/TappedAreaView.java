/*
 * Draws a vertical altitude profile for a list of tapped areas as colored columns standing on a
 * ground strip, and lists a label for the surface altitude and for each area to the right of the
 * columns. onDraw and onMeasure use the same stacking rule, so the columns counted in onMeasure
 * set the width that onDraw fills. onDraw also stores one hit path per area, in the same order as
 * areas, and onTouchEvent maps a touch back to an area by its index in that list. When a callback
 * is set, it must be a TappedAreaDialogFragment: drawing scrolls that fragment's scroll view, and
 * a tap scrolls its recycler view to the tapped area.
 */
package fr.alvatix.sdvfrnext.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Px;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.TappedArea;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

import unnamed.Intrinsics;
import unnamed.ProfileManager;
import unnamed.TappedAreaAdapter;
import unnamed.TappedAreaCallback;
import unnamed.TappedAreaDialogFragment;
import unnamed.UnitConverter;
import unnamed.Util;

public final class TappedAreaView extends View {

    /**
     * The vertical scale uses chartWidth minus padding and bottomMargin as the pixel span for
     * 11500 ft. With the dp values below that span is 150 - 10 - 15 = 125 dp, so an upper limit of
     * 5750 ft sits 62.5 dp above the ground line.
     */
    public final float chartWidth;
    public final float padding;
    public final float columnWidth;
    public final float bottomMargin;
    /**
     * Iteration order sets the column layout. An area stacks on the one drawn just before it only
     * when its lower limit equals that area's upper limit.
     */
    public List<TappedArea> areas = CollectionsKt.emptyList();
    public int maxUpperMsl;
    // -9999 means the altitude is unknown
    public int altitudeFt;

    public final Path path;
    public final Paint fillPaint;
    public final Paint strokePaint;
    public final Rect textBounds;
    /**
     * onDraw rebuilds this list. Entry i is the outline of areas.get(i), and onTouchEvent depends
     * on that alignment.
     */
    public final ArrayList<Path> hitPaths;

    public TappedAreaCallback callback;

    public TappedAreaView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        chartWidth = UnitConverter.dpToPx(150.0F, getContext());
        padding = UnitConverter.dpToPx(10.0F, getContext());
        columnWidth = UnitConverter.dpToPx(35.0F, getContext());
        bottomMargin = UnitConverter.dpToPx(15.0F, getContext());
        path = new Path();
        fillPaint = new Paint();
        strokePaint = new Paint();
        textBounds = new Rect();
        hitPaths = new ArrayList<>();

        if (!isInEditMode()) {
            setBackgroundColor(Color.WHITE);
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    @Override
    public final void onDraw(@NonNull final Canvas canvas) {
        if (!isInEditMode()) {
            // Ground strip along the bottom edge
            path.rewind();
            path.moveTo(0, getHeight());
            path.lineTo(0, getHeight() - bottomMargin);
            path.lineTo(getWidth(), getHeight() - bottomMargin);
            path.lineTo(getWidth(), getHeight());
            path.close();
            ProfileManager.setAirspacePaints(fillPaint, strokePaint, "GND", null, true);
            canvas.drawPath(path, fillPaint);
            canvas.drawPath(path, strokePaint);

            float prevUpperY = -1;
            int prevColumn = 0;
            hitPaths.clear();
            // The column index advances after each area. After the loop, prevColumn holds the
            // number of columns used, and the labels below are placed after that many columns.
            for (TappedArea area : areas) {
                // 11500 ft maps to the full drawable height; stacked areas share a column
                float lowerY = getHeight() - bottomMargin - area.getLowerMsl() * (chartWidth - padding - bottomMargin) / 11500;
                float upperY = getHeight() - bottomMargin - area.getUpperMsl() * (chartWidth - padding - bottomMargin) / 11500;
                // Stacked areas reuse the previous column. For 0–1500, 1500–3000 and 1000–4000 ft,
                // the first two share column 0 (1, then back to 0, then 1) and the third goes to
                // column 1, which leaves prevColumn at 2. The test compares floats exactly, but
                // equal altitudes pass through the same arithmetic and give equal values.
                if (lowerY == prevUpperY) {
                    prevColumn -= 1;
                }
                path.rewind();
                path.moveTo(padding + prevColumn * columnWidth, lowerY);
                path.lineTo(padding + prevColumn * columnWidth, upperY);
                path.lineTo(padding + (prevColumn + 1) * columnWidth, upperY);
                path.lineTo(padding + (prevColumn + 1) * columnWidth, lowerY);
                path.close();
                prevUpperY = upperY;
                prevColumn += 1;
                // The shared path is rewound for the next area, so a copy is stored for hit
                // testing.
                hitPaths.add(new Path(path));
                ProfileManager.setAirspacePaints(fillPaint, strokePaint, area.getType(), area.getClazz(), area.getActive());
                canvas.drawPath(path, fillPaint);
                canvas.drawPath(path, strokePaint);
            }

            // Label lines stack upward from the bottom edge. lineY is a distance from the bottom,
            // and each line moves it up by the height of the text just measured plus half the
            // padding.
            @Px float textMargin = padding / 2;
            @Px float lineY = textMargin + bottomMargin;
            // Feet are converted to meters and then truncated by the int cast, so 1000 ft shows as
            // "304 m / 1000 ft".
            @SuppressLint({"DefaultLocale"}) String sfc = altitudeFt == -9999 ? "--- m / --- ft" : String.format(Locale.US, "%d m / %d ft", (int) (altitudeFt * 0.3048), altitudeFt);
            ProfileManager.setAirspacePaints(fillPaint, strokePaint, "GND", null, true);
            // The ground paints are set first so the surface label takes the ground stroke color.
            drawLabel(canvas, sfc, strokePaint.getColor(), lineY, prevColumn);
            // drawLabel has just overwritten textBounds, so this step uses the height of the label
            // that was drawn.
            lineY += textBounds.height() + textMargin;

            for (TappedArea area : areas) {
                ProfileManager.setAirspacePaints(fillPaint, strokePaint, area.getType(), area.getClazz(), area.getActive());
                // When the area has a frequency, it is appended after " / ". Otherwise only the
                // label is shown.
                if (area.getSingleFrequency().length() > 0) {
                    drawLabel(canvas, Util.concatThree(area.getLabel(), " / ", area.getSingleFrequency()), strokePaint.getColor(), lineY, prevColumn);
                } else {
                    drawLabel(canvas, area.getLabel(), strokePaint.getColor(), lineY, prevColumn);
                }
                lineY += textBounds.height() + textMargin;
            }

            // After each draw, the fragment's scroll view is scrolled to this view's height. Both
            // fragment views must already be initialized, or the Intrinsics call throws.
            if (callback != null) {
                TappedAreaDialogFragment tappedAreaDialogFragment = (TappedAreaDialogFragment) callback;
                ScrollView scrollView = tappedAreaDialogFragment.scrollView;
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tappedAreaScrollView");
                    throw null;
                }
                View view = tappedAreaDialogFragment.tappedAreaView;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tappedAreaView");
                    throw null;
                }
                scrollView.smoothScrollTo(0, view.getHeight());
            }
        }
    }

    /**
     * Measures the text into the shared textBounds, which callers read afterward to move to the
     * next line. It then draws the text twice at the same point, first with the stroke paint and
     * then with the fill paint, so the fill sits on top of the outline. The x position is the
     * column offset plus two paddings plus half the measured width, and the y position is lineY
     * measured up from the bottom.
     */
    public final void drawLabel(final Canvas canvas, final String text, final int color, final float lineY, final int prevColumn) {
        Paint localStrokePaint = strokePaint;
        Paint localFillPaint = fillPaint;
        ProfileManager.setTextPaints(strokePaint, fillPaint, color, 13);
        localStrokePaint.getTextBounds(text, 0, text.length(), textBounds);
        canvas.drawText(text, (prevColumn * columnWidth) + (padding * 2) + textBounds.width() / 2,
                getHeight() - lineY, localStrokePaint);
        canvas.drawText(text, (prevColumn * columnWidth) + (padding * 2) + textBounds.width() / 2,
                getHeight() - lineY, localFillPaint);
    }

    @SuppressLint({"RestrictedApi", "ClickableViewAccessibility"})
    @Override
    public final boolean onTouchEvent(@Nullable final MotionEvent event) {
        // Only the initial press is handled. The event always goes on to the superclass, and its
        // result is what this method returns.
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            int pos = 0;
            RectF rect = new RectF();
            Region region = new Region();
            for (Path selPath : hitPaths) {
                // Points come as (fraction, x, y) triples
                float[] pts = selPath.approximate(0.5f);
                float minX = Float.MAX_VALUE;
                float minY = Float.MAX_VALUE;
                float maxX = Float.MIN_VALUE;
                float maxY = Float.MIN_VALUE;
                for (int i = 0; i < pts.length; i += 3) {
                    float px = pts[i + 1];
                    float py = pts[i + 2];
                    minX = Math.min(minX, px);
                    minY = Math.min(minY, py);
                    maxX = Math.max(maxX, px);
                    maxY = Math.max(maxY, py);
                }
                rect.set(minX, minY, maxX, maxY);
                region.setPath(selPath, new Region((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom));
                // Every path that contains the touch point triggers a scroll, so if paths overlap,
                // the last matching area decides the final position.
                if (region.contains((int) event.getX(), (int) event.getY())) {
                    if (callback != null) {
                        // Scroll the list to the tapped area
                        TappedArea area = areas.get(pos);
                        TappedAreaDialogFragment tappedAreaDialogFragment = (TappedAreaDialogFragment) callback;
                        TappedAreaAdapter adapter = tappedAreaDialogFragment.adapter;
                        LinearLayoutManager manager = null;
                        if (adapter == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("adapter");
                            throw null;
                        }
                        // The adapter's list is searched by equality, so its order can differ from
                        // this view's areas. The index found there is what gets scrolled to.
                        int index = adapter.areas.indexOf(area);
                        RecyclerView recyclerView = tappedAreaDialogFragment.recyclerView;
                        if (recyclerView == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("tappedAreaRecyclerView");
                            throw null;
                        }
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        if (layoutManager instanceof LinearLayoutManager) {
                            manager = (LinearLayoutManager) layoutManager;
                        }
                        if (manager != null) {
                            // The matching row is scrolled to the top of the list. This happens
                            // only when the recycler view uses a LinearLayoutManager.
                            manager.scrollToPositionWithOffset(index, 0);
                        }
                    }
                }
                // pos must advance for every path, matched or not, so that it stays aligned with
                // areas.
                pos += 1;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Columns are counted with the same stacking rule as onDraw, applied here to altitudes
        // instead of pixel positions.
        int prevUpperMsl = -1;
        int prevColumn = 0;
        for (TappedArea area : areas) {
            if (area.getLowerMsl() == prevUpperMsl) {
                prevColumn -= 1;
            }
            prevColumn += 1;
            prevUpperMsl = area.getUpperMsl();
            maxUpperMsl = Math.max(maxUpperMsl, area.getUpperMsl());
        }
        // Room for the labels to the right of the columns
        @Px float maxWidth = 250.0f * getContext().getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
        @Px int width = (int) Math.ceil(padding * 3 + prevColumn * columnWidth + maxWidth);
        // The height is the resource minimum or the highest upper limit on the 11500 ft scale plus
        // the margins, whichever is larger.
        @Px int height = Math.max(
                (int) getResources().getDimension(R.dimen.tapped_area_height),
                (int) (maxUpperMsl * (chartWidth - padding - bottomMargin) / 11500 + bottomMargin + padding));
        int specWidth = View.MeasureSpec.getSize(widthMeasureSpec);
        // The view takes the offered width unless its columns and labels need more. In that case
        // it measures wider than the spec.
        if (width > specWidth) {
            this.setMeasuredDimension(width, height);
        } else {
            this.setMeasuredDimension(specWidth, height);
        }
    }

    public final void setCallback(final TappedAreaCallback callback) {
        this.callback = callback;
    }

    public final TappedAreaCallback getCallback() {
        return callback;
    }
}
