package fr.alvatix.sdvfrnext.ui;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import androidx.test.core.app.ApplicationProvider;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class ScaleViewTest {

    /** Keeps the label and the bar's width of one draw. */
    private static final class Recorder extends Canvas {
        final List<String> texts = new ArrayList<>();
        float barWidth;

        Recorder() {
            super(Bitmap.createBitmap(600, 100, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            texts.add(text);
        }

        @Override
        public void drawPath(Path path, Paint paint) {
            RectF bounds = new RectF();
            path.computeBounds(bounds, true);
            barWidth = bounds.width();
        }
    }

    private static Recorder draw(String unit, double mapDistance, double referencePx, int width) {
        PrefsHelper.getEditor().putString("PREF_DISTANCE_UNIT", unit).commit();
        ScaleView view = new ScaleView(ApplicationProvider.getApplicationContext(), null);
        view.layout(0, 0, width, 60);
        view.mapDistance = mapDistance;
        view.referenceDistance = referencePx;
        Recorder canvas = new Recorder();
        view.onDraw(canvas);
        return canvas;
    }

    @Test
    public void barIsRoundedDownToAReadableDistance() {
        // 2 NM span 200 px: the 500 px usable width covers 5 NM, drawn as a 500 px bar
        Recorder nm = draw("NM", 2.0, 200.0, 510);
        assertEquals("5 NM", nm.texts.get(0));
        assertEquals(500.0F, nm.barWidth, 0.5F);
        // 36 NM span 20 px: the 193 px cover 347 NM, rounded down to the hundred
        Recorder far = draw("NM", 36.0, 20.0, 203);
        assertEquals("300 NM", far.texts.get(0));
    }

    @Test
    public void underOneKilometreTheBarIsInMetres() {
        // 0.5 km span 200 px: 120 px cover 0.3 km, shown as 300 m over 120 px
        Recorder km = draw("KM", 0.5, 200.0, 130);
        assertEquals("300 m", km.texts.get(0));
        assertEquals(120.0F, km.barWidth, 0.5F);
    }
}
