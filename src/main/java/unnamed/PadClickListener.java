package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;

import fr.alvatix.sdvfrnext.ui.ScratchPad;
import fr.alvatix.sdvfrnext.ui.ScratchPadView;

import java.util.List;

/**
 * Buttons of the scratch pad, by kind: 0 the next preset colour, 1 the next stroke width, 2 undo
 * of the last stroke. Colour and stroke are kept for the next strokes only.
 */
public final class PadClickListener implements View.OnClickListener {
    /**
     * Stroke widths in dp go 4, 6, … up to this, then back to 4.
     */
    public static final float MAX_STROKE = 12.0F;
    public final ScratchPad scratchPad;
    public final int kind;

    public PadClickListener(ScratchPad scratchPad, int kind) {
        this.scratchPad = scratchPad;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        ScratchPadView padView = this.scratchPad.scratchPadView;
        switch (this.kind) {
            case 0: {
                List colors = ScratchPadView.PRESET_COLORS;
                // A colour that is not a preset goes back to the first one.
                String color = (String) colors.get((colors.indexOf(padView.color) + 1) % colors.size());
                padView.color = color;
                PrefsHelper.getEditor().putString("PREF_SCRATCH_COLOR", color).commit();
                this.scratchPad.colorButton.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                return;
            }
            case 1: {
                float stroke = padView.stroke + 2.0F;
                if (stroke > MAX_STROKE) {
                    stroke = 4.0F;
                }
                padView.stroke = stroke;
                PrefsHelper.getEditor().putFloat("PREF_SCRATCH_STROKE", stroke).commit();
                this.scratchPad.strokeLabel.setText(String.valueOf((int) ((stroke - 4.0F) / 2.0F) + 1));
                return;
            }
            default: {
                // The last stroke leaves the drawing and the file; nothing happens on an empty pad.
                if (!padView.savedPaths.isEmpty()) {
                    padView.savedPaths.remove(padView.savedPaths.size() - 1);
                    padView.paths.remove(padView.paths.size() - 1);
                    padView.pathPaints.remove(padView.pathPaints.size() - 1);
                    padView.save();
                    padView.invalidate();
                }
                return;
            }
        }
    }
}
