/*
 * Builds one METAR from a JSON string with Gson and binds it to the weather view, with a position
 * one minute of latitude north of the station. It then checks each label: title, age color, flight
 * category and its background, distance in the chosen unit, wind icon and translation text.
 */
package fr.alvatix.sdvfrnext.ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import com.google.gson.Gson;
import com.mapbox.geojson.Point;
import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Metar;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class WeatherViewTest {

    @Test
    public void metarShowsCategoryAgeDistanceAndTranslationLines() {
        Context context = new ContextThemeWrapper(ApplicationProvider.getApplicationContext(), R.style.AppTheme);
        // The distance label takes its unit from this preference.
        PrefsHelper.getEditor().putString("PREF_DISTANCE_UNIT", "NM").commit();
        // 2 × 3600 × 1000 = 7,200,000 ms, computed in long arithmetic because of the L.
        long twoHoursAgo = System.currentTimeMillis() - 2 * 3600 * 1000L;
        // The coordinates string gives longitude first, then latitude, in the same order as
        // Point.fromLngLat below.
        Metar metar = new Gson().fromJson("{\"code\":\"LFPN\",\"label\":\"Toussus\",\"coordinates\":\"POINT (2.1 48.75)\","
                + "\"color\":\"MVFR\",\"wind\":25,\"source\":\"LFPN 121200Z 27015KT\","
                + "\"parsed\":true,\"translationUs\":\"Wind 270° 15 kt##Visibility 10 km\"}", Metar.class);
        // The age is measured from this date, set after parsing, not from anything in the JSON.
        metar.setTimestamp(new Date(twoHoursAgo));
        WeatherView view = new WeatherView(context, null);
        // one minute of latitude due north of the station: 1 NM
        view.bindStation(metar, Point.fromLngLat(2.1, 48.75 + 1.0 / 60.0));

        // The title is the code and the label joined by a space.
        assertEquals("LFPN Toussus", ((TextView) view.findViewById(R.id.lblStationTitle)).getText().toString());
        // older than an hour: the age is shown in red
        assertEquals(Color.RED, ((TextView) view.findViewById(R.id.lblStationSince)).getCurrentTextColor());
        TextView category = view.findViewById(R.id.lblStationMainColor);
        assertEquals("MVFR", category.getText().toString());
        // The MVFR category is expected on a plain blue background.
        assertEquals(Color.BLUE, ((ColorDrawable) category.getBackground()).getColor());
        // One minute of latitude is shown as 1.0 NM, with one decimal.
        assertEquals("1.0 NM", ((TextView) view.findViewById(R.id.lblStationFrom)).getText().toString());
        // wind of 20 and more shows the windsock
        assertEquals(View.VISIBLE, view.findViewById(R.id.imgMetarTafWind).getVisibility());
        // Each ## in translationUs becomes a line break in the shown text.
        assertEquals("Wind 270° 15 kt\nVisibility 10 km", ((TextView) view.findViewById(R.id.lblStationTranslation)).getText().toString());
    }
}
