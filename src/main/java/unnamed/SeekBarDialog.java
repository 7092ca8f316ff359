/*
 * Builds a titled dialog with a 0 to 100 slider that maps linearly onto minValue..maxValue,
 * snapped to multiples of step, and a label that tracks it. OK hands control to the callback
 * through PositiveClickListener; Cancel uses LogoutDialogClickListener.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import fr.alvatix.sdvfrnext.R;

import java.util.Locale;

public final class SeekBarDialog {
    public final AlertDialog dialog;
    public final TextView valueView;
    public final AppCompatSeekBar seekBar;
    public final int minValue;
    public final int maxValue;
    public final int step;
    public final String unit;

    public SeekBarDialog(Context context, String title, int minValue, int maxValue, int step, int value,
            String unit, SliderCallback callback) {
        if (context == null) {
            throw null;
        }
        if (title == null) {
            throw null;
        }
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_slider, null);
        View viewById = layout.findViewById(R.id.skbValue);
        this.valueView = (TextView) viewById;
        View viewById2 = layout.findViewById(R.id.skbSlider);
        this.seekBar = (AppCompatSeekBar) viewById2;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = step;
        this.unit = unit;
        // Inverts computeValue: with min 0, max 200 and value 50, this gives 50 / 2 = progress 25.
        this.seekBar.setProgress(MathUtil.roundToInt((value - minValue) / ((maxValue - minValue) / 100.0f)));
        this.updateLabel();
        AppCompatSeekBar appCompatSeekBar = this.seekBar;
        // The listener is attached after setProgress, so the initial position is not reported to
        // it.
        appCompatSeekBar.setOnSeekBarChangeListener(new SeekBarListener(3, this));
        AlertDialog create = new AlertDialog.Builder(new ThemeContext(context, R.style.AlertDialogTheme))
                .setPositiveButton(android.R.string.ok, new PositiveClickListener(callback, 7, this))
                .setNegativeButton(android.R.string.cancel, new LogoutDialogClickListener(2)).create();
        if (create == null) {
            throw null;
        }
        this.dialog = create;
        this.dialog.setView(layout, 0, 0, 0, 0);
        this.dialog.setTitle(title);
    }

    public final int computeValue() {
        int value = this.minValue;
        int progress = this.seekBar.getProgress();
        // Multiplies in int before dividing; for example, min 10, max 110 and progress 30 give 100
        // * 30 / 100 + 10 = 40.
        float scaled = (this.maxValue - value) * progress / 100.0f + value;
        // Snaps to multiples of step counted from zero, not from minValue; with step 5 the value
        // 40 stays 40.
        return MathUtil.roundToInt(scaled / this.step) * this.step;
    }

    public final void updateLabel() {
        int value = this.computeValue();
        // At the maximum, a non-empty unit text replaces the number; unit must be non-null because
        // length() is called on it.
        if (value == this.maxValue && this.unit.length() > 0) {
            this.valueView.setText(this.unit);
        } else {
            FormatHelper.setFormattedText(new Object[]{Integer.valueOf(this.computeValue())}, 1, Locale.US, "%d", this.valueView);
        }
    }
}
