package fr.alvatix.sdvfrnext.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Chronometer;

import java.util.Timer;
import java.util.TimerTask;

import unnamed.ChronoLongClick;
import unnamed.PrefsHelper;

/**
 * The map's two chronometers. A tap starts or pauses one, a long press resets it (ChronoLongClick).
 * While a chronometer runs, its timer rewrites its label every second. Both keep their state in
 * preferences, so a running chronometer goes on counting across restarts.
 */
public final class ChronoView extends LinearLayout {
    public final Chronometer chrono1;
    public final Chronometer chrono2;
    public final TextView lblChrono1;
    public final TextView lblChrono2;
    public Timer chrono1Timer;
    public Timer chrono2Timer;

    public ChronoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.chronometers, this, true);
        lblChrono1 = findViewById(R.id.lblChrono1);
        lblChrono2 = findViewById(R.id.lblChrono2);
        chrono1 = new Chronometer(1);
        chrono2 = new Chronometer(2);
        lblChrono1.setOnClickListener(v -> toggle(1));
        lblChrono2.setOnClickListener(v -> toggle(2));
        lblChrono1.setOnLongClickListener(new ChronoLongClick(0, this));
        lblChrono2.setOnLongClickListener(new ChronoLongClick(1, this));
        lblChrono1.setText(chrono1.toString());
        lblChrono2.setText(chrono2.toString());
        updateSettings();
    }

    /**
     * Applies the font size (sp) and the number of chronometers shown (1 or 2) from the settings.
     */
    public final void updateSettings() {
        int fontSize = PrefsHelper.prefs.getInt("PREF_CHRONO_FONT_SIZE", 30);
        lblChrono1.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        lblChrono2.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontSize);
        int howMuch = PrefsHelper.prefs.getInt("PREF_CHRONO_HOWMUCH", 2);
        lblChrono2.setVisibility(howMuch >= 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * Pauses a running chronometer and stops its timer, or starts (resumes) a stopped one.
     */
    private void toggle(int num) {
        Chronometer chrono = num == 1 ? chrono1 : chrono2;
        TextView label = num == 1 ? lblChrono1 : lblChrono2;
        if (chrono.running()) {
            chrono.pause();
            cancelTimer(num);
        } else {
            chrono.start();
            startTimer(num);
        }
        label.setText(chrono.toString());
    }

    private void startTimer(int num) {
        cancelTimer(num);
        Chronometer chrono = num == 1 ? chrono1 : chrono2;
        TextView label = num == 1 ? lblChrono1 : lblChrono2;
        Timer timer = new Timer("chrono" + num, true);
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                label.post(() -> label.setText(chrono.toString()));
            }
        }, 1000L, 1000L);
        if (num == 1) {
            chrono1Timer = timer;
        } else {
            chrono2Timer = timer;
        }
    }

    private void cancelTimer(int num) {
        Timer timer = num == 1 ? chrono1Timer : chrono2Timer;
        if (timer != null) {
            timer.cancel();
        }
        if (num == 1) {
            chrono1Timer = null;
        } else {
            chrono2Timer = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A chronometer started earlier (or in a previous run) resumes its display.
        if (chrono1.running()) {
            startTimer(1);
        }
        if (chrono2.running()) {
            startTimer(2);
        }
        lblChrono1.setText(chrono1.toString());
        lblChrono2.setText(chrono2.toString());
    }

    @Override
    protected void onDetachedFromWindow() {
        cancelTimer(1);
        cancelTimer(2);
        super.onDetachedFromWindow();
    }
}
