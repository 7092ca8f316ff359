package unnamed;

import android.view.View;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.ui.RadarControlView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The radar control view's actions, picked by kind: 0 play or pause, 1 radar mode, 2 satellite
 * mode (clicks); 3 show the frames just fetched, 5 step to the next frame (main-thread runnables);
 * 4 the animation timer's tick, which posts 5.
 */
public final class RadarClickListener extends TimerTask implements View.OnClickListener {
    /**
     * Time each frame stays on screen while playing.
     */
    public static final long FRAME_DELAY = 700L;

    public final RadarControlView view;
    public final int kind;

    public RadarClickListener(RadarControlView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public final void onClick(View v) {
        RadarControlView view = this.view;
        switch (this.kind) {
            case 0:
                if (view.playing) {
                    view.stopPlayback();
                } else {
                    view.playing = true;
                    view.playButton.setImageDrawable(view.getContext().getDrawable(R.drawable.ic_pause));
                    // A cancelled Timer cannot schedule again, so each start gets a new one.
                    view.animationTimer = new Timer("RadarAnimationTimer");
                    view.animationTimer.schedule(new RadarClickListener(view, 4), FRAME_DELAY, FRAME_DELAY);
                }
                return;
            case 1:
                RadarData.mode = "MODE_RADAR";
                view.updateModeButtons();
                new RadarClickListener(view, 3).run();
                return;
            case 2:
                RadarData.mode = "MODE_SATELLITE";
                view.updateModeButtons();
                new RadarClickListener(view, 3).run();
                return;
            default:
                return;
        }
    }

    @Override
    public final void run() {
        RadarControlView view = this.view;
        switch (this.kind) {
            case 3: {
                // The seek bar spans the frames of the mode and moves to the latest observed one;
                // its listener shows it. setProgress does not call back for an unchanged value, so
                // the frame is shown directly then.
                List frames = RadarData.frames();
                view.radarSeekBar.setMax(Math.max(frames.size() - 1, 0));
                int latest = Math.max(RadarData.latestIndex(), 0);
                if (view.radarSeekBar.getProgress() == latest) {
                    SeekBarListener.showFrame(view, latest);
                } else {
                    view.radarSeekBar.setProgress(latest);
                }
                return;
            }
            case 4:
                view.mainHandler.post(new RadarClickListener(view, 5));
                return;
            case 5: {
                // Loops back to the first frame after the last one.
                int count = view.radarSeekBar.getMax() + 1;
                if (view.playing) {
                    view.radarSeekBar.setProgress((view.radarSeekBar.getProgress() + 1) % count);
                }
                return;
            }
            default:
                return;
        }
    }
}
