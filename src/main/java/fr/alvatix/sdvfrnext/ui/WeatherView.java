/*
 * Fills a station card from either a METAR or a TAF object. The card shows the title, report age,
 * optional distance, flight-category color labels, a wind indicator, the source and a translated
 * text. bindStation checks the object's type, so any other type leaves the card as it was. The age
 * label's default colors are captured at construction, so a card that was shown in red as outdated
 * goes back to normal when it is rebound to a recent report.
 */
package fr.alvatix.sdvfrnext.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.mapbox.geojson.Point;

import org.jetbrains.annotations.NotNull;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Metar;
import fr.alvatix.sdvfrnext.models.Taf;

import java.util.Locale;

import unnamed.CsvSanitizer;
import unnamed.FormatHelper;
import unnamed.GeoUtils;
import unnamed.Intrinsics;
import unnamed.TimeFormatter;
import unnamed.UnitConverter;

public final class WeatherView extends LinearLayout {

    private final ColorStateList defaultSinceColors;

    public WeatherView(final Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.weather_view, this, true);
        // The label's default colors are captured here so a later rebind can restore them after a
        // red warning.
        defaultSinceColors = ((TextView) findViewById(R.id.lblStationSince)).getTextColors();
    }

    /**
     * Maps a flight-category code to a display color. Null or any other code falls back to light
     * gray.
     */
    @ColorInt
    public static int colorForStatus(String status) {
        if (status != null) {
            switch (status) {
                case "LIFR":
                    return Color.MAGENTA;
                case "IFR":
                    return Color.RED;
                case "MVFR":
                    return Color.BLUE;
                case "VFR":
                    return Color.parseColor("#34CA00");
            }
        }
        return Color.LTGRAY;
    }

    /**
     * Computes the distance between the two points, runs it through UnitConverter, and writes it
     * with one decimal and the current distance unit, for example "12.3 …". The label is then made
     * visible, because it may have been hidden before.
     */
    public final void showDistance(final Point location, final Point dataLocation) {
        TextView view = findViewById(R.id.lblStationFrom);
        double distance = GeoUtils.vincentyDistance(location, dataLocation);
        FormatHelper.formatInto(new Object[]{UnitConverter.formatWithUnit(distance, "NM", null),
                UnitConverter.getDistanceUnit()}, 2, Locale.US, "%.1f %s", view);
        view.setVisibility(VISIBLE);
    }

    public final void bindStation(@NotNull final Object station, @Nullable final Point location) {

        TextView lblStationTitle = findViewById(R.id.lblStationTitle);
        TextView lblStationSince = findViewById(R.id.lblStationSince);
        TextView lblStationMainColor = findViewById(R.id.lblStationMainColor);
        TextView lblStationSectionColor = findViewById(R.id.lblStationSectionColor);
        ImageView imgMetarTafWind = findViewById(R.id.imgMetarTafWind);
        TextView lblStationSource = findViewById(R.id.lblStationSource);
        TextView lblStationPartialTranslation = findViewById(R.id.lblStationPartialTranslation);
        TextView lblStationTranslation = findViewById(R.id.lblStationTranslation);

        // The title is the code and the label separated by a space.
        if (station instanceof Metar) {
            Object[] objects = new Object[]{((Metar) station).getCode(), ((Metar) station).getLabel()};
            String code = String.format("%s %s", objects);
            lblStationTitle.setText(code);
            lblStationSince.setText(TimeFormatter.formatTimestamp(getContext(), ((Metar) station).getTimestamp().getTime()));
            // METAR older than one hour is outdated
            if (System.currentTimeMillis() - ((Metar) station).getTimestamp().getTime() > 60 * 60 * 1000) {
                lblStationSince.setTextColor(Color.RED);
            } else {
                lblStationSince.setTextColor(defaultSinceColors);
            }
            if (location != null) {
                showDistance(location, GeoUtils.firstPoint(((Metar) station).getGeom()));
            }
            lblStationMainColor.setText(((Metar) station).getColor());
            lblStationMainColor.setBackgroundColor(colorForStatus(((Metar) station).getColor()));
            // A METAR has a single color, so the section label is hidden. INVISIBLE keeps the
            // space it takes in the layout.
            lblStationSectionColor.setVisibility(INVISIBLE);
            // The wind icon shows when wind is 20 or more. For METARs it stays INVISIBLE, keeping
            // its space, while the TAF branch uses GONE.
            imgMetarTafWind.setVisibility(((Metar) station).getWind() < 20 ? INVISIBLE : View.VISIBLE);
            lblStationSource.setText(((Metar) station).getSource());
            // The partial-translation note is hidden once the report is fully parsed.
            lblStationPartialTranslation.setVisibility(((Metar) station).getParsed() ? GONE : VISIBLE);
            // Only the first locale's language is checked. "fr" selects the French translation,
            // and every other language gets the US one. In both, "##" separators become line
            // breaks.
            String language = getContext().getResources().getConfiguration().getLocales().get(0).getLanguage();
            if (language.equals("fr")) {
                lblStationTranslation.setText(CsvSanitizer.replaceDelimiter(((Metar) station).getTranslationFr(), "##", "\n"));
            } else {
                lblStationTranslation.setText(CsvSanitizer.replaceDelimiter(((Metar) station).getTranslationUs(), "##", "\n"));
            }
        }

        if (station instanceof Taf) {
            Object[] objects = new Object[]{((Taf) station).getCode(), ((Taf) station).getLabel()};
            String code = String.format("%s %s", objects);
            lblStationTitle.setText(code);
            lblStationSince.setText(TimeFormatter.formatTimestamp(getContext(), ((Taf) station).getTimestamp().getTime()));
            // TAF older than one day is outdated
            if (System.currentTimeMillis() - ((Taf) station).getTimestamp().getTime() > 60 * 60 * 1000 * 24) {
                lblStationSince.setTextColor(Color.RED);
            } else {
                lblStationSince.setTextColor(defaultSinceColors);
            }
            if (location != null) {
                showDistance(location, GeoUtils.firstPoint(((Taf) station).getGeom()));
            }
            lblStationMainColor.setText(((Taf) station).getMainColor());
            lblStationMainColor.setBackgroundColor(colorForStatus(((Taf) station).getMainColor()));
            lblStationSectionColor.setText(((Taf) station).getSectionColor());
            lblStationSectionColor.setBackgroundColor(colorForStatus(((Taf) station).getSectionColor()));
            // The section color is shown only when it is non-empty and differs from the main
            // color. For example, main VFR with section MVFR shows both labels, and main VFR with
            // section VFR hides the second.
            if (!"".equals(((Taf) station).getSectionColor())) {
                lblStationSectionColor.setVisibility(!Intrinsics.areEqual(((Taf) station).getMainColor(), ((Taf) station).getSectionColor()) ? VISIBLE : INVISIBLE);
            } else {
                lblStationSectionColor.setVisibility(INVISIBLE);
            }
            imgMetarTafWind.setVisibility(((Taf) station).getWindAlert() ? VISIBLE : GONE);
            lblStationSource.setText(((Taf) station).getSource());
            lblStationPartialTranslation.setVisibility(((Taf) station).getParsed() ? GONE : VISIBLE);
            // The TAF branch always uses the French translation, with "##" turned into line
            // breaks.
            lblStationTranslation.setText(CsvSanitizer.replaceDelimiter(((Taf) station).getTranslationFr(), "##", "\n"));
        }
    }
}
