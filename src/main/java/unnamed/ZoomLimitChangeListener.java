package unnamed;

import fr.alvatix.sdvfrnext.models.AutoMapConfiguration;

/**
 * The zoom limit confirmed in ZoomLimitClickListener's slider dialog: limit 0 is the configuration's
 * minimum zoom, any other its maximum. The auto-map list is saved and the row shows the new value.
 */
public final class ZoomLimitChangeListener implements SliderCallback {
    public final AutoMapConfiguration configuration;
    public final ViewHolderBase holder;
    public final int limit;

    public ZoomLimitChangeListener(AutoMapConfiguration configuration, ViewHolderBase holder, int limit) {
        this.configuration = configuration;
        this.holder = holder;
        this.limit = limit;
    }

    @Override
    public void onValueChanged(int value) {
        if (this.limit == 0) {
            this.configuration.setMinZoom(value);
        } else {
            this.configuration.setMaxZoom(value);
        }
        AutoMapStore.save();
        AutoMapAdapter.showZoomLimits((AutoMapAdapter.AutoMapViewHolder) this.holder, this.configuration);
    }
}
