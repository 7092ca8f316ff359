package unnamed;

import android.widget.SeekBar;

import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.models.RainViewerPathTime;
import fr.alvatix.sdvfrnext.ui.ProfileNavView;
import fr.alvatix.sdvfrnext.ui.RadarControlView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Seek bar listeners, picked by kind: 0 the airspace ceiling filter of the main screen (the label
 * follows the bar, and the filter is stored and applied when the bar is let go), 1 the route
 * profile's zoom bar (the profile is widened as it moves), 2 the radar control view's frame bar,
 * 3 the value bar of SeekBarDialog (its label follows the bar).
 */
public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final Object owner;

    public SeekBarListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Shows frame index of the current mode: its time in the label and its tiles through the view's
     * callback. An index past the frames shows nothing.
     */
    public static void showFrame(RadarControlView view, int index) {
        List<RainViewerPathTime> frames = RadarData.frames();
        if (index < 0 || index >= frames.size()) {
            return;
        }
        RainViewerPathTime frame = frames.get(index);
        // Frame times are in seconds.
        String time = new SimpleDateFormat("HH:mm", Locale.US).format(new Date(frame.getTime() * 1000L));
        // Frames after the latest observed one are forecasts.
        view.radarLabel.setText(index > RadarData.latestIndex() ? time + " +" : time);
        RadarControlCallback callback = view.getCallback();
        if (callback != null) {
            callback.updateRadarLayer(frame);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.kind) {
            case 0:
                ((MainActivity) this.owner).updateCeilingFilterLabel(progress);
                return;
            case 1:
                ((ProfileNavView) this.owner).updateProfileWidth();
                return;
            case 3:
                ((SeekBarDialog) this.owner).updateLabel();
                return;
            case 2:
                showFrame((RadarControlView) this.owner, progress);
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.kind) {
            case 2:
                // Moving the bar by hand stops the animation.
                ((RadarControlView) this.owner).stopPlayback();
                return;
            default:
                return;
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (this.kind == 0) {
            PrefsHelper.getEditor().putInt("PREF_CEILING_FILTER", seekBar.getProgress()).commit();
            ((MainActivity) this.owner).applyCeilingFilter();
        }
    }
}
