/*
 * Holds the views of one overlay layer row, looked up once in the constructor so each later
 * binding of a layer reuses them instead of searching the row again. Each SettingView covers one
 * style property of the layer, and nameView shows its name.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.settings.SettingView;

/**
 * The views of one overlay layer row (item_overlay): its name and its style settings.
 */
public final class OverlayViewHolder extends ViewHolderBase {
    public final TextView nameView;
    public final SettingView visibilitySetting;
    public final SettingView fillColorSetting;
    public final SettingView strokeColorSetting;
    public final SettingView strokeSetting;
    public final SettingView radiusSetting;
    public final SettingView labelSetting;
    public final SettingView labelSizeSetting;
    public final SettingView labelMinZoomSetting;

    /**
     * itemView must be inflated from a layout that has all these ids; findViewById returns null
     * for any id it lacks, and that field then stays null.
     */
    public OverlayViewHolder(View itemView) {
        super(itemView);
        this.nameView = itemView.findViewById(R.id.lblOverlay);
        this.visibilitySetting = itemView.findViewById(R.id.settingOverlayVisibility);
        this.fillColorSetting = itemView.findViewById(R.id.settingOverlayFillColor);
        this.strokeColorSetting = itemView.findViewById(R.id.settingOverlayStrokeColor);
        this.strokeSetting = itemView.findViewById(R.id.settingOverlayStroke);
        this.radiusSetting = itemView.findViewById(R.id.settingOverlayRadius);
        this.labelSetting = itemView.findViewById(R.id.settingOverlayLabel);
        this.labelSizeSetting = itemView.findViewById(R.id.settingOverlayLabelSize);
        this.labelMinZoomSetting = itemView.findViewById(R.id.settingOverlayLabelMinZoom);
    }
}
