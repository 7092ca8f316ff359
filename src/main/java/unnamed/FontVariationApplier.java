/*
 * Derives a Typeface that applies a font variation settings string to a TextView's text and, from
 * Android S on, folds in the system font weight adjustment. applyFontVariationSettings picks a
 * base typeface, looks up a process-wide cache keyed by base, settings and adjustment, and on a
 * miss builds the result through a shared scratch Paint. A successful result is remembered in
 * appliedTypeface, handed to the callback and paired with lastSettings. When no variation takes
 * effect, nothing is cached or changed and the call returns false.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.fonts.FontVariationAxis;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.TextView;

import java.util.Objects;

public final class FontVariationApplier {
    public Typeface appliedTypeface;
    public Typeface baseTypeface;
    public final TypefaceConsumer typefaceCallback;
    public final TextView textView;
    public String lastSettings;

    public FontVariationApplier(TextView textView, TypefaceConsumer typefaceCallback) {
        this.textView = textView;
        this.typefaceCallback = typefaceCallback;
    }

    public final boolean applyFontVariationSettings(String fontVariationSettings) {
        // The stored base is used unless the paint's typeface no longer matches what this object
        // last applied.
        Typeface originalTypeface = this.baseTypeface;
        Paint controlPaint = this.textView.getPaint();

        // Intentional reference equality check to detect if user has modified the typeface directly
        if (this.appliedTypeface != controlPaint.getTypeface()) {
            Log.w("FontVarSettings", "getPaint().getTypeface() changed unexpectedly. App code should not modify the result of getPaint().");
            // Building on the paint's current typeface keeps an externally set typeface instead of
            // silently reverting it.
            originalTypeface = controlPaint.getTypeface();
        }

        int fontWeightAdjustment = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S 
            ? this.textView.getContext().getResources().getConfiguration().fontWeightAdjustment 
            : 0;

        // Integer.MAX_VALUE is the platform's "undefined" adjustment value, so it is treated as no
        // adjustment.
        if (fontWeightAdjustment == Integer.MAX_VALUE) {
            fontWeightAdjustment = 0;
        }

        // The adjustment is part of the key so identical settings under different system weight
        // adjustments get separate typefaces.
        FontCacheKey cacheKey = new FontCacheKey(originalTypeface, fontVariationSettings, fontWeightAdjustment);
        Typeface targetTypeface = (Typeface) FontCache.cache.get(cacheKey);
        
        if (targetTypeface == null) {
            // One scratch Paint is created lazily and reused by every call.
            Paint tempPaint = FontCache.paint;
            if (tempPaint == null) {
                tempPaint = new Paint();
                FontCache.paint = tempPaint;
            }
            
            String finalSettings = fontVariationSettings;

            if (fontWeightAdjustment != 0) {
                // Empty settings give zero axes, so the result ends up holding only the added
                // weight axis.
                FontVariationAxis[] axes = TextUtils.isEmpty(fontVariationSettings)
                    ? new FontVariationAxis[0]
                    : FontVariationAxis.fromFontVariationSettings(fontVariationSettings);

                // Unparsable settings are applied unchanged
                if (axes != null) {
                    boolean hasWghtTag = false;
                    for (int i = 0; i < axes.length; i++) {
                        FontVariationAxis axis = axes[i];
                        if ("wght".equals(axis.getTag())) {
                            // Every wght axis is shifted by the adjustment and clamped to 1..1000,
                            // e.g. 700 with +300 gives 1000, and 900 with +300 gives 1200, clamped
                            // to 1000.
                            float newStyleValue = axis.getStyleValue() + fontWeightAdjustment;
                            newStyleValue = (newStyleValue < 1.0f) ? 1.0f : Math.min(newStyleValue, 1000.0f);
                            axes[i] = new FontVariationAxis("wght", newStyleValue);
                            hasWghtTag = true;
                        }
                    }

                    if (!hasWghtTag) {
                        // Without a wght axis, one is appended from a 400 baseline, e.g. an
                        // adjustment of +300 gives wght 700, and -500 gives -100, clamped to 1.
                        FontVariationAxis[] newAxes = new FontVariationAxis[axes.length + 1];
                        System.arraycopy(axes, 0, newAxes, 0, axes.length);
                        
                        // Default weight assumption (usually 400)
                        float newStyleValue = 400 + fontWeightAdjustment;
                        newStyleValue = (newStyleValue < 1.0f) ? 1.0f : Math.min(newStyleValue, 1000.0f);
                        newAxes[axes.length] = new FontVariationAxis("wght", newStyleValue);
                        
                        axes = newAxes;
                    }

                    finalSettings = FontVariationAxis.toFontVariationSettings(axes);
                }
            }

            // Clearing identical settings first keeps the later set call from seeing unchanged
            // settings, so the typeface is derived again from the new base.
            if (Objects.equals(tempPaint.getFontVariationSettings(), finalSettings)) {
                tempPaint.setFontVariationSettings(null);
            }

            // The base must be on the paint before the settings, because the variation is applied
            // to the paint's current typeface.
            tempPaint.setTypeface(originalTypeface);

            // A false return means no axis took effect; nothing is cached and the method reports
            // failure.
            if (tempPaint.setFontVariationSettings(finalSettings)) {
                targetTypeface = tempPaint.getTypeface();
                FontCache.cache.put(cacheKey, targetTypeface);
            } else {
                targetTypeface = null;
            }
        }

        if (targetTypeface != null) {
            // Stored so the next call can tell whether someone replaced the paint's typeface in
            // between.
            this.appliedTypeface = targetTypeface;
            this.typefaceCallback.accept(targetTypeface);
            this.lastSettings = fontVariationSettings;
            return true;
        }

        return false;
    }
}
