package fr.alvatix.sdvfrnext.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

/**
 * A data block cell: one bold line, centred, whose text size follows the cell's height (set from
 * PREF_DATABLOCK_METRIC_HEIGHT by DataBlocksView.updateHeights) and shrinks to fit its width.
 */
public final class AutoTextView extends AppCompatTextView {

    public AutoTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(1);
        setGravity(Gravity.CENTER);
        setTypeface(getTypeface(), Typeface.BOLD);
        setIncludeFontPadding(false);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(this, 6, 200, 1, TypedValue.COMPLEX_UNIT_SP);
    }
}
