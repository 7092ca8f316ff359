/*
 * A freehand drawing surface whose strokes are kept on disk as JSON in scratch.json under the app
 * data directory. The constructor loads the saved strokes and rebuilds a Path for each. A
 * touch-down starts a new path with the current colour and stroke. Each move adds a line to that
 * path. On lift, the path is sampled into integer points and the whole list is saved again. onDraw
 * pairs each path with its paint by index.
 */
package fr.alvatix.sdvfrnext.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.models.ScratchPadPaint;
import fr.alvatix.sdvfrnext.models.ScratchPadPath;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppStorage;
import unnamed.ArrayConversions;
import unnamed.CharsetConstants;
import unnamed.EmptyCollections;
import unnamed.FileHelper;
import unnamed.ListFactory;
import unnamed.PrefsHelper;

public final class ScratchPadView extends View {
    public static final List PRESET_COLORS = ListFactory.listOf(new String[]{"#000000", "#FF0000", "#00FF00", "#0000FF", "#FF00FF"});
    /**
     * paths and pathPaints grow together and are read by the same index. savedPaths gains an entry
     * only for loaded or finished strokes, so it can be shorter while a stroke is being drawn.
     */
    public final ArrayList<ScratchPadPath> savedPaths = new ArrayList<>();
    public final ArrayList<Path> paths = new ArrayList<>();
    public final ArrayList<ScratchPadPaint> pathPaints = new ArrayList<>();
    public Path currentPath = new Path();
    /**
     * Colour and stroke are read from preferences once, when the view is created.
     */
    public String color = PrefsHelper.getString("PREF_SCRATCH_COLOR", "#000000");
    public float stroke = PrefsHelper.prefs.getFloat("PREF_SCRATCH_STROKE", 4.0F);
    public final Paint paint;

    public ScratchPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Paint paint = new Paint();
        paint.setColor(Color.parseColor(color));
        paint.setAntiAlias(true);
        paint.setStrokeWidth(stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.paint = paint;
        List loadedPaths = EmptyCollections.EMPTY_LIST;
        try {
            String json;
            // A missing file is treated as an empty JSON array. Any read or parse error is caught,
            // and the pad then starts with no strokes.
            if (new File(getFilePath()).exists()) {
                byte[] bytes = Files.readAllBytes(Paths.get(getFilePath()));
                json = new String(bytes, CharsetConstants.DEFAULT_CHARSET);
            } else {
                json = "[]";
            }
            ScratchPadPath[] saved = new Gson().fromJson(json, ScratchPadPath[].class);
            if (saved != null) {
                loadedPaths = ArrayConversions.toList(saved);
            }
        } catch (Exception e) {
            // An unreadable file leaves the pad empty.
        }
        for (ScratchPadPath savedPath : (List<ScratchPadPath>) loadedPaths) {
            List<List<Integer>> points = savedPath.getPoints();
            // Strokes with no points are skipped, so the three lists stay aligned. Each point is
            // an [x, y] pair of integers.
            if (!points.isEmpty()) {
                Path path = new Path();
                path.moveTo(points.get(0).get(0).intValue(), points.get(0).get(1).intValue());
                int size = points.size();
                for (int i = 1; i < size; i++) {
                    path.lineTo(points.get(i).get(0).intValue(), points.get(i).get(1).intValue());
                }
                paths.add(path);
                pathPaints.add(savedPath.getPaint());
                savedPaths.add(savedPath);
            }
        }
        invalidate();
    }

    public static String getFilePath() {
        return new File(AppStorage.dataDir, "scratch.json").getAbsolutePath();
    }

    public final void save() {
        // The whole list of finished strokes is serialised, and the file is rewritten on every
        // call.
        String json = new Gson().toJson(savedPaths);
        String filePath = getFilePath();
        FileHelper.writeText(filePath, json);
    }

    public final String getColor() {
        return color;
    }

    public final float getStroke() {
        return stroke;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int index = 0;
        for (Path path : paths) {
            ScratchPadPaint pathPaint = pathPaints.get(index);
            paint.setColor(Color.parseColor(pathPaint.getColor()));
            // Stored stroke widths are multiplied by the screen density at draw time, so the same
            // saved value scales with the device.
            paint.setStrokeWidth(pathPaint.getStroke() * AppStorage.density);
            canvas.drawPath(path, paint);
            index++;
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            // Each touch-down takes a snapshot of the current colour and stroke, so later changes
            // do not restyle earlier strokes.
            Path path = new Path();
            path.moveTo(event.getX(), event.getY());
            currentPath = path;
            paths.add(path);
            pathPaints.add(new ScratchPadPaint(color, stroke));
        } else if (action == MotionEvent.ACTION_UP) {
            // Sample the finished stroke every 5 dp so it can be saved as points.
            ArrayList<List<Integer>> points = new ArrayList<>();
            // Example: with density 2 the step is 10 px, so a 35 px stroke is sampled at 0, 10, 20
            // and 30. The end point is left out, and positions are truncated to int. A tap without
            // movement has length 0 and is saved with no points, so it is skipped on the next
            // load.
            PathMeasure measure = new PathMeasure(currentPath, false);
            float[] position = new float[2];
            float step = AppStorage.density * 5.0F;
            for (float distance = 0.0F; distance < measure.getLength(); distance += step) {
                measure.getPosTan(distance, position, null);
                points.add(ListFactory.listOf(new Integer[]{Integer.valueOf((int) position[0]), Integer.valueOf((int) position[1])}));
            }
            ScratchPadPaint pathPaint = new ScratchPadPaint(color, stroke);
            ScratchPadPath savedPath = new ScratchPadPath(points, pathPaint);
            savedPaths.add(savedPath);
            // Saving on every lift keeps the file in step with each finished stroke.
            save();
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Each move event adds a straight segment from the last point.
            currentPath.lineTo(event.getX(), event.getY());
        }
        invalidate();
        // Returning true keeps this view receiving the move and up events that follow a
        // touch-down.
        return true;
    }
}
