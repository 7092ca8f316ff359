/*
 * Inflates the status bar layout into this view, gives its container a translucent version of the
 * theme background color, and keeps the two status icons for other code to update. The timer,
 * handler and the two enabled flags are public, are set up here and are not used again in this
 * file.
 */
package fr.alvatix.sdvfrnext.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import fr.alvatix.sdvfrnext.R;

import java.util.Timer;

import unnamed.MathUtil;

public final class StatusView extends LinearLayout {

    public Timer timer = new Timer();
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final ImageView imgStatusTrf;
    public final ImageView imgStatusGps;
    public boolean trafficEnabled;
    public boolean gpsEnabled;

    public StatusView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.status_view, this, true);

        // Status bar background uses the theme background at 75% of its opacity
        @ColorInt int backColor = getContext().getColor(R.color.background);
        // Only the alpha channel is scaled. An opaque theme color (alpha 255) gives 191.25 before
        // rounding.
        int opacity = MathUtil.roundToInt(Color.alpha(backColor) * 0.75);
        int newColor = Color.argb(opacity, Color.red(backColor), Color.green(backColor), Color.blue(backColor));
        LinearLayout llyStatuses = findViewById(R.id.llyStatuses);
        llyStatuses.setBackgroundColor(newColor);

        // findViewById only works after the inflate call above, which is why these final fields
        // are assigned last.
        this.imgStatusGps = findViewById(R.id.imgStatusGps);
        this.imgStatusTrf = findViewById(R.id.imgStatusTrf);
    }
}
