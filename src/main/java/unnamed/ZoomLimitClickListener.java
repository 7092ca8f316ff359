/*
 * Opens a seek-bar dialog for one zoom limit of an automatic-map configuration when clicked. The
 * event code given at construction picks the limit: 0 edits the minimum zoom, any other value the
 * maximum. The two dialogs differ only in title, starting value and the code passed to the
 * ZoomLimitChangeListener, which gets the same configuration and view holder.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.AutoMapConfiguration;

import java.util.Objects;

public final class ZoomLimitClickListener implements View.OnClickListener {
    public final int event;
    public final Context context;
    public final AutoMapConfiguration configuration;
    public final ViewHolderBase holder;

    public ZoomLimitClickListener(Context context, AutoMapConfiguration configuration, ViewHolderBase holder, int type) {
        this.event = type;
        this.context = context;
        this.configuration = configuration;
        this.holder = holder;

    }

    @Override
    public final void onClick(View v) {
        switch (this.event) {
            case 0: {
                // Passes the fixed numbers 0, 22 and 1, the current minimum zoom and an empty
                // string; the change listener gets code 0.
                new SeekBarDialog(
                        Objects.requireNonNull(
                                (Context) this.context
                        ),
                        (String) Objects.requireNonNull(
                                this.context.getResources().getString(R.string.autoMapMinZoom)
                        ),
                        0,
                        22,
                        1,
                        this.configuration.getMinZoom(),
                        "",
                        new ZoomLimitChangeListener(
                                this.configuration,
                                this.holder,
                                0
                        )
                ).dialog.show();
                break;
            }

            // Every code other than 0 lands here and edits the maximum zoom, with change-listener
            // code 1.
            default: {
                new SeekBarDialog(
                        Objects.requireNonNull(
                                (Context) this.context
                        ),
                        (String) Objects.requireNonNull(
                                this.context.getResources().getString(R.string.autoMapMaxZoom)
                        ),
                        0,
                        22,
                        1,
                        this.configuration.getMaxZoom(),
                        "",
                        new ZoomLimitChangeListener(
                                this.configuration,
                                this.holder,
                                1
                        )
                ).dialog.show();
                break;
            }
        }
    }
}
