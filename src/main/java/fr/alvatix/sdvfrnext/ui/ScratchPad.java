/*
 * Wraps a ScratchPadView drawing surface with floating buttons for colour, stroke width, undo and
 * clear. At construction the colour button is tinted with the pad's current colour, and the stroke
 * label shows the stroke as a level: stroke 8 gives (8 − 4) / 2 + 1 = 3. Each button's clicks go
 * to a listener built with this view.
 */
package fr.alvatix.sdvfrnext.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import fr.alvatix.sdvfrnext.R;

import unnamed.ClickHandler2;
import unnamed.PadClickListener;

public final class ScratchPad extends LinearLayout {
    public static final int INITIAL_VALUE = 0;
    public static final int DEFAULT_MODE = 0;
    public final ScratchPadView scratchPadView;
    public final FloatingActionButton colorButton;
    public final TextView strokeLabel;

    public ScratchPad(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.scratch_pad_view, this, true);
        scratchPadView = (ScratchPadView) findViewById(R.id.scratchPadView);
        colorButton = (FloatingActionButton) findViewById(R.id.btnPathColor);
        FloatingActionButton strokeButton = (FloatingActionButton) findViewById(R.id.btnPathStroke);
        strokeLabel = (TextView) findViewById(R.id.lblPathStroke);
        FloatingActionButton undoButton = (FloatingActionButton) findViewById(R.id.btnPathUndo);
        FloatingActionButton clearButton = (FloatingActionButton) findViewById(R.id.btnPathClear);
        colorButton.setColorFilter(Color.parseColor(scratchPadView.getColor()), PorterDuff.Mode.SRC_IN);
        // Stroke widths 4, 6, 8... are shown as levels 1, 2, 3...
        strokeLabel.setText(String.valueOf((int) ((scratchPadView.stroke - 4.0F) / 2.0F) + 1));
        colorButton.setOnClickListener(new PadClickListener(this, 0));
        strokeButton.setOnClickListener(new PadClickListener(this, 1));
        undoButton.setOnClickListener(new PadClickListener(this, 2));
        // The clear button gets a different listener type, one that is also given the context.
        clearButton.setOnClickListener(new ClickHandler2(context, 18, this));
    }
}
