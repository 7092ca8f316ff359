/*
 * Drives the scratch pad screen through a colour change, a stroke change, two strokes, an undo and
 * a clear, checking the JSON array in scratch.json after each stage. A second activity is built
 * from the same file and must restore the remaining stroke, with its colour and width. The setup
 * and teardown both delete the file and the colour and stroke preferences, so each run starts
 * blank whatever an earlier run left.
 */
package fr.alvatix.sdvfrnext.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;

import android.app.AlertDialog;

import com.google.gson.JsonParser;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.ui.ScratchPadView;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PrefsHelper;

/** Strokes drawn on the scratch pad screen, with its colour, stroke, undo and clear, kept in scratch.json. */
@RunWith(RobolectricTestRunner.class)
public class ScratchPadActivityTest {
    /**
     * Runs both before and after the test.
     */
    @Before
    @After
    public void emptyPad() {
        new File(ScratchPadView.getFilePath()).delete();
        PrefsHelper.getEditor().remove("PREF_SCRATCH_COLOR").remove("PREF_SCRATCH_STROKE").commit();
    }

    /**
     * A horizontal 50 px line at height y: down at x=10, move to x=60 ten milliseconds later, up
     * at x=60.
     */
    private static void stroke(ScratchPadActivity screen, float y) {
        ScratchPadView pad = screen.findViewById(R.id.scratchPadView);
        pad.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, y, 0));
        pad.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 60, y, 0));
        pad.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 60, y, 0));
    }

    @Test
    public void strokesAreDrawnUndoneKeptAndCleared() throws Exception {
        ScratchPadActivity screen = Robolectric.buildActivity(ScratchPadActivity.class).setup().get();
        screen.findViewById(R.id.btnPathColor).performClick();
        screen.findViewById(R.id.btnPathStroke).performClick();
        // One tap on the stroke button makes the label read 2, while the restored paint below has
        // width 6.0. The label and the stored width are separate values.
        assertEquals("2", ((android.widget.TextView) screen.findViewById(R.id.lblPathStroke)).getText().toString());
        stroke(screen, 10);
        stroke(screen, 30);
        screen.findViewById(R.id.btnPathUndo).performClick();
        // The file is read while the first activity is still open, so it must already hold the
        // pad's state after the undo: two strokes minus one.
        String saved = new String(Files.readAllBytes(new File(ScratchPadView.getFilePath()).toPath()));
        assertEquals(1, JsonParser.parseString(saved).getAsJsonArray().size());

        // The second activity's pad is loaded only from scratch.json, so its single path shows
        // what the file kept.
        ScratchPadActivity restarted = Robolectric.buildActivity(ScratchPadActivity.class).setup().get();
        ScratchPadView pad = restarted.findViewById(R.id.scratchPadView);
        assertEquals(1, pad.savedPaths.size());
        assertEquals("#FF0000", pad.savedPaths.get(0).getPaint().getColor());
        assertEquals(6.0F, pad.savedPaths.get(0).getPaint().getStroke(), 0F);

        restarted.findViewById(R.id.btnPathClear).performClick();
        // the confirmation's first button is "yes"
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.llyAlertButtons)).getChildAt(0).performClick();
        // Idles the main looper so the work queued by the confirmation click runs before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(pad.savedPaths.isEmpty());
        // After a clear the file still exists and holds an empty array.
        assertEquals(0, JsonParser.parseString(new String(Files.readAllBytes(new File(ScratchPadView.getFilePath()).toPath()))).getAsJsonArray().size());
    }
}
