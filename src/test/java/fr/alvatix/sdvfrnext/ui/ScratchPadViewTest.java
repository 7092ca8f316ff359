/*
 * Draws strokes on the scratch pad with synthetic touch events. A new pad, built as after a
 * restart, must read them back from the file at getFilePath. Color and stroke width come from the
 * preferences set before the pad is built.
 */
package fr.alvatix.sdvfrnext.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.MotionEvent;
import androidx.test.core.app.ApplicationProvider;
import fr.alvatix.sdvfrnext.models.ScratchPadPath;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class ScratchPadViewTest {

    @Before
    public void emptyPad() {
        // AppStorage keeps its folders for the whole run, so each test starts from no file.
        new File(ScratchPadView.getFilePath()).delete();
    }

    /**
     * One stroke is a down, a single move and an up, so the move jumps straight from the start
     * point to the end point.
     */
    private static void stroke(ScratchPadView pad, float x0, float y0, float x1, float y1) {
        pad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        pad.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        pad.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    @Test
    public void strokesAreReadBackFromScratchJsonAfterARestart() {
        Context context = ApplicationProvider.getApplicationContext();
        PrefsHelper.getEditor().putString("PREF_SCRATCH_COLOR", "#FF0000").putFloat("PREF_SCRATCH_STROKE", 6.0F).commit();
        ScratchPadView pad = new ScratchPadView(context, null);
        // The file exists as soon as the up event is handled, before any restart.
        stroke(pad, 10, 10, 110, 10);
        assertTrue(new File(ScratchPadView.getFilePath()).exists());

        ScratchPadView restarted = new ScratchPadView(context, null);
        assertEquals(1, restarted.savedPaths.size());
        assertEquals(1, restarted.paths.size());
        ScratchPadPath path = restarted.savedPaths.get(0);
        // a 100 px stroke sampled every 5 dp (5 px at density 1), the end point left out
        assertEquals(20, path.getPoints().size());
        // Each stored point holds two values.
        assertEquals(2, path.getPoints().get(0).size());
        // The color is kept as the preference string itself, not as a parsed int.
        assertEquals("#FF0000", path.getPaint().getColor());
        assertEquals(6.0F, path.getPaint().getStroke(), 0F);
    }

    @Test
    public void aTapWithoutMovementIsDroppedOnTheNextLoad() {
        Context context = ApplicationProvider.getApplicationContext();
        ScratchPadView pad = new ScratchPadView(context, null);
        // A tap with no movement is still kept in memory, as the count of 2 shows, but the
        // restarted pad drops it.
        stroke(pad, 50, 50, 50, 50);
        stroke(pad, 0, 0, 0, 30);
        assertEquals(2, pad.savedPaths.size());

        ScratchPadView restarted = new ScratchPadView(context, null);
        assertEquals(1, restarted.savedPaths.size());
        // pathPaints holds one entry for the single path that was loaded.
        assertEquals(1, restarted.pathPaints.size());
        // 30 px sampled every 5 px gives six points, with the end point left out as in the test
        // above.
        assertEquals(6, restarted.savedPaths.get(0).getPoints().size());
    }
}
