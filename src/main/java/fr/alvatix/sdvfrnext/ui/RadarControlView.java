/*
 * Inflates a radar control bar with a label, a play button, a slider and two mode buttons, and
 * forwards clicks and slider changes to listener objects built with this view. A double tap on the
 * radar layout goes through a GestureDetector to a DoubleTapHandler. The mode buttons are tinted
 * from the shared RadarData.mode string. stopPlayback resets the play icon and the playing flag
 * and cancels the animation timer.
 */
package fr.alvatix.sdvfrnext.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import fr.alvatix.sdvfrnext.R;

import java.util.Timer;

import unnamed.ColorResources;
import unnamed.DetectorTouchListener;
import unnamed.DoubleTapHandler;
import unnamed.RadarClickListener;
import unnamed.RadarControlCallback;
import unnamed.RadarData;
import unnamed.SeekBarListener;
import unnamed.TapGestureListener;

public final class RadarControlView extends LinearLayout {
    public static final int INITIAL_VALUE = 0;
    public boolean playing;
    public RadarControlCallback callback;
    /**
     * A cancelled java.util.Timer cannot schedule new tasks, so after stopPlayback any restart of
     * the animation needs a new Timer stored in this field.
     */
    public Timer animationTimer = new Timer();
    /**
     * Bound to the main looper, so the Runnables it posts run on the UI thread.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final TextView radarLabel;
    public final ImageButton playButton;
    public final AppCompatSeekBar radarSeekBar;
    public final Button radarModeButton;
    public final Button satelliteModeButton;

    public RadarControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.radar_control, this, true);
        LinearLayout radarLayout = (LinearLayout) findViewById(R.id.llyRadar);
        // Touches on the radar layout are passed to this detector, which sends double taps to the
        // DoubleTapHandler.
        GestureDetector detector = new GestureDetector(getContext(), new TapGestureListener(1));
        detector.setOnDoubleTapListener(new DoubleTapHandler(1, this));
        radarLayout.setOnTouchListener(new DetectorTouchListener(2, detector));
        radarLabel = (TextView) findViewById(R.id.lblRadar);
        playButton = (ImageButton) findViewById(R.id.btnRadarPlay);
        radarSeekBar = (AppCompatSeekBar) findViewById(R.id.skbRadar);
        radarModeButton = (Button) findViewById(R.id.btnRadarModeRadar);
        satelliteModeButton = (Button) findViewById(R.id.btnRadarModeSatellite);
        // Runs before the listeners are attached, so the buttons open with the tint of the current
        // mode.
        updateModeButtons();
        playButton.setOnClickListener(new RadarClickListener(this, 0));
        radarSeekBar.setOnSeekBarChangeListener(new SeekBarListener(2, this));
        radarModeButton.setOnClickListener(new RadarClickListener(this, 1));
        satelliteModeButton.setOnClickListener(new RadarClickListener(this, 2));
    }

    // Highlights the button of the active mode.
    public final void updateModeButtons() {
        // The two checks are independent. A mode other than these two strings leaves both buttons
        // tinted as disabled.
        if ("MODE_SATELLITE".equals(RadarData.mode)) {
            satelliteModeButton.setBackgroundTintList(ColorResources.getColorStateList(satelliteModeButton.getContext(), R.color.primary));
        } else {
            satelliteModeButton.setBackgroundTintList(ColorResources.getColorStateList(satelliteModeButton.getContext(), R.color.disabled));
        }
        if ("MODE_RADAR".equals(RadarData.mode)) {
            radarModeButton.setBackgroundTintList(ColorResources.getColorStateList(radarModeButton.getContext(), R.color.primary));
        } else {
            radarModeButton.setBackgroundTintList(ColorResources.getColorStateList(radarModeButton.getContext(), R.color.disabled));
        }
    }

    public final void stopPlayback() {
        playButton.setImageDrawable(getContext().getDrawable(R.drawable.ic_play));
        playing = false;
        // Calling this again has no further effect on the timer, because Timer.cancel ignores
        // repeated calls.
        animationTimer.cancel();
    }

    public final RadarControlCallback getCallback() {
        return callback;
    }

    public final void setCallback(RadarControlCallback callback) {
        this.callback = callback;
    }
}
