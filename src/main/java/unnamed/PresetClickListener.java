package unnamed;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;

import fr.alvatix.sdvfrnext.R;

/**
 * Preset buttons of the data blocks dialog: index 0 picks preset 1, 1 picks preset 2. The picked
 * button is drawn in the primary colour and the other greyed, only the picked preset's settings
 * stay shown, and the preview switches to that preset.
 */
public final class PresetClickListener implements View.OnClickListener {
    public final Button presetButton1;
    public final Button presetButton2;
    public final DataBlocksDialog dialog;
    public final int index;

    public PresetClickListener(Button presetButton1, Button presetButton2, DataBlocksDialog dialog, int index) {
        this.presetButton1 = presetButton1;
        this.presetButton2 = presetButton2;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        int primary = view.getContext().getColor(R.color.primary);
        int disabled = view.getContext().getColor(R.color.disabled);
        presetButton1.setBackgroundTintList(ColorStateList.valueOf(index == 0 ? primary : disabled));
        presetButton2.setBackgroundTintList(ColorStateList.valueOf(index == 1 ? primary : disabled));
        dialog.presetLayout1.setVisibility(index == 0 ? View.VISIBLE : View.GONE);
        dialog.presetLayout2.setVisibility(index == 1 ? View.VISIBLE : View.GONE);
        dialog.selectedPreset = index + 1;
        dialog.dataBlocksView.setPreset(index + 1);
    }
}
