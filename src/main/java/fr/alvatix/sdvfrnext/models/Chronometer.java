/*
 * Measures elapsed time for a numbered chronometer and keeps its start and pause instants in
 * shared preferences, so a new instance with the same number resumes where the last left off. Zero
 * in start means not started and zero in pause means not paused. start, pause and reset write
 * through to preferences with commit, and toString renders the elapsed time as hours, minutes and
 * seconds.
 */
package fr.alvatix.sdvfrnext.models;

import android.content.Context;
import android.content.SharedPreferences;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.R;

import java.util.Arrays;
import java.util.Locale;

import org.jetbrains.annotations.NotNull;

import unnamed.PrefsHelper;
import unnamed.Util;

public final class Chronometer {
	/**
	 * Mixed into both preference keys, so each numbered chronometer persists separately.
	 */
	private int num;

	private long start;

	private long pause;

	@NotNull
	private final String prefPauseKey() {
		return Util.concatIntString(num, "PREF_CHRONO_PAUSE_");
	}

	@NotNull
	private final String prefStartKey() {
		return Util.concatIntString(num, "PREF_CHRONO_START_");
	}

	public Chronometer(int num) {
		this.num = num;
		SharedPreferences prefs = PrefsHelper.prefs;

		// Pause is read only when a start was saved; otherwise both stay zero.
		if (prefs.contains(this.prefStartKey())) {
			this.start = prefs.getLong(this.prefStartKey(), 0L);
			this.pause = prefs.getLong(this.prefPauseKey(), 0L);
		}
	}

	public final void pause() {
		this.pause = System.currentTimeMillis();
		PrefsHelper.getEditor().putLong(this.prefPauseKey(), this.pause).commit();
	}

	public final void reset() {
		this.start = 0L;
		PrefsHelper.getEditor().remove(this.prefStartKey()).commit();
		this.pause = 0L;
		PrefsHelper.getEditor().remove(this.prefPauseKey()).commit();
	}

	public final boolean running() {
		return this.start != 0L && this.pause == 0L;
	}

	public final void start() {
		if (this.start == 0L) {
			this.start = System.currentTimeMillis();
		} else {
			// After a pause, this moves start forward by the paused span. With start 1000, pause
			// 5000 and now 8000 it gives 4000, so elapsed stays 4000 ms.
			this.start = System.currentTimeMillis() - this.pause + this.start;
		}
		PrefsHelper.getEditor().putLong(this.prefStartKey(), this.start).commit();
		this.pause = 0L;
		PrefsHelper.getEditor().remove(this.prefPauseKey()).commit();
	}

	@NotNull
	@Override
	public String toString() {
		if (this.start == 0L) {
			Context context = App.instance;
			String text = context.getResources().getString(R.string.zeroChrono);

			return text;
		} else {
			long elapsed = this.pause == 0L ? System.currentTimeMillis() - this.start : this.pause - this.start;
			long seconds = elapsed / 1000L;
			double remaining = (double) seconds;
			// Hours do not wrap: 3725 s gives 01:02:05.
			double h = Math.floor(remaining / (double) 3600);
			remaining -= h * (double) 3600;
			double m = Math.floor(remaining / (double) 60);
			remaining -= m * (double) 60;
			double s = remaining;
			Locale locale = Locale.US;

			Object[] args = new Object[] {h, m, s };

			String formatted = String.format(locale, "%02.0f:%02.0f:%02.0f", Arrays.copyOf(args, 3));

			return formatted;
		}
	}
}
