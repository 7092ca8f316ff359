/*
 * Checks the ring view's arc geometry and how its alpha is applied, reading its path and paint
 * fields directly.
 */
package fr.alvatix.sdvfrnext.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.RectF;
import androidx.test.core.app.ApplicationProvider;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RingEffectViewTest {

    @Test
    public void arcGrowsFromStartAngleInsideRadius() {
        RingEffectView view = new RingEffectView(ApplicationProvider.getApplicationContext(), null);
        view.setRadius(100);
        view.setStrokeWidth(10);
        view.setStartAngle(0f);
        // The sweep of 180 is stored in currentAngle and starts from the angle set just before.
        view.setAngle(180f);
        assertEquals(180f, view.currentAngle, 0f);
        RectF bounds = new RectF();
        view.path.computeBounds(bounds, true);
        // a half ring of radius 100 less half the stroke: from (95, 0) through (0, 95) to (-95, 0)
        assertEquals(95f, bounds.right, 0.5f);
        assertEquals(-95f, bounds.left, 0.5f);
        assertEquals(95f, bounds.bottom, 0.5f);
        // The top never goes below about zero, so the half ring lies in positive y only.
        assertFalse(bounds.top < -0.5f);
    }

    @Test
    public void alphaFadesOnlyTheStroke() {
        RingEffectView view = new RingEffectView(ApplicationProvider.getApplicationContext(), null);
        // 0.5 × 255 truncates to 127 on the paint, and getAlpha reads back 127/255 rather than the
        // 0.5 that was set.
        view.setAlpha(0.5f);
        assertEquals(127, view.paint.getAlpha());
        assertEquals(127 / 255f, view.getAlpha(), 1e-6f);
    }
}
