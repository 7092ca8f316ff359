/*
 * Declares abstract hooks for capturing, moving, clamping and releasing a dragged child View, with
 * empty or zero defaults for the optional ones, and also holds two unrelated static helpers. One
 * renames the "androidx.work.workdb" database and its extra files from the database directory into
 * the no-backup directory. The other fills %s placeholders in a template from arguments in order,
 * turning each argument into text in a way that survives a failing toString.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public abstract class DragHelperCallback {

    public abstract boolean tryCaptureView(View child, int pointerId);

    public abstract void onViewDragStateChanged(int state);

    public abstract void onViewPositionChanged(View capturedChild, int left, int top);

    public abstract int clampViewPositionVertical(View child, int top);

    public abstract int clampViewPositionHorizontal(View child, int left);

    public abstract void onViewReleased(View releasedChild, float xvel, float yvel);

    public void onDragEnded() {
    }

    public void onViewCaptured(View capturedChild, int activePointerId) {}

    public void onEdgeTouched(int edgeFlags, int pointerId) {}

    /**
     * Both range defaults return 0; a subclass overrides them to report a range.
     */
    public int getViewVerticalDragRange() {
        return 0;
    }

    public int getViewHorizontalDragRange(View child) {
        return 0;
    }

    /**
     * Does nothing unless the old database file exists; rename failures are only logged, never
     * thrown.
     */
    public static final void migrateWorkDatabase(Context context) {
        File oldDatabasePath = context.getDatabasePath("androidx.work.workdb");
        if (oldDatabasePath.exists()) {
            WorkLogger.get().debug(WorkDatabasePaths.TAG, "Migrating WorkDatabase to the no-backup directory");
            File oldDatabasePath2 = context.getDatabasePath("androidx.work.workdb");
            File newDatabasePath = new File(context.getNoBackupFilesDir(), "androidx.work.workdb");

            String[] extraFileSuffixes = WorkDatabasePaths.DATABASE_EXTRA_FILES;
            int capacity = CollectionUtils.mapCapacity(extraFileSuffixes.length);
            // The map's capacity is never below 16.
            Map files = new LinkedHashMap<>(capacity < 16 ? 16 : capacity);
            for (String suffix : extraFileSuffixes) {
                files.put(new File(oldDatabasePath2.getPath() + suffix), new File(newDatabasePath.getPath() + suffix));
            }
            Map filesToMigrate;
            // The extra files keep their order and the main database goes in last, so it is
            // renamed after them; with no suffixes only the main file is moved.
            if (files.isEmpty()) {
                filesToMigrate = Collections.singletonMap(oldDatabasePath2, newDatabasePath);
            } else {
                LinkedHashMap merged = new LinkedHashMap<>(files);
                merged.put(oldDatabasePath2, newDatabasePath);
                filesToMigrate = merged;
            }
            Set<Map.Entry> entrySet = filesToMigrate.entrySet();
            for (Map.Entry next : entrySet) {
                File file = (File) next.getKey();
                File file2 = (File) next.getValue();
                // A source that does not exist is skipped without a log entry; an existing target
                // is still replaced after the warning.
                if (file.exists()) {
                    if (file2.exists()) {
                        WorkLogger.get().warning(WorkDatabasePaths.TAG, "Over-writing contents of " + file2);
                    }
                    String sb;
                    // renameTo reports failure by returning false, which only changes the logged
                    // message.
                    if (file.renameTo(file2)) {
                        StringBuilder sb2 = new StringBuilder();
                        sb2.append("Migrated ");
                        sb2.append(file);
                        sb2.append("to ");
                        sb2.append(file2);
                        sb = sb2.toString();
                    } else {
                        StringBuilder sb3 = new StringBuilder();
                        sb3.append("Renaming ");
                        sb3.append(file);
                        sb3.append(" to ");
                        sb3.append(file2);
                        sb3.append(" failed");
                        sb = sb3.toString();
                    }
                    WorkLogger.get().debug(WorkDatabasePaths.TAG, sb);
                }
            }
        }
    }

    /**
     * Example: lenientFormat("a %s", 1, 2) gives "a 1 [2]", and lenientFormat("%s + %s", 1) gives
     * "1 + %s", since placeholders without an argument stay as written.
     */
    public static String lenientFormat(String template, Object... args) {
        // Sixteen characters per argument is only a size estimate; the builder grows past it when
        // needed.
        StringBuilder builder = new StringBuilder(template.length() + (args.length * 16));
        int templateStart = 0;
        int i = 0;
        int length;
        while (true) {
            // length is set before every check, so after the loop it holds args.length for the
            // test at the bracket step.
            length = args.length;
            if (i >= length) {
                break;
            }
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append(template, templateStart, placeholderStart);
            builder.append(lenientToString(args[i]));
            // Resumes after the two characters of the placeholder just filled.
            templateStart = placeholderStart + 2;
            i++;
        }
        builder.append(template, templateStart, template.length());
        // Arguments without a placeholder are appended in square brackets.
        if (i < length) {
            boolean first = true;
            builder.append(" [");
            for (int i2 = i; i2 < args.length; i2++) {
                if (!first) {
                    builder.append(", ");
                }
                builder.append(lenientToString(args[i2]));
                first = false;
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * A toString that throws an Exception is logged as a warning and replaced by
     * "<ClassName@hexIdentityHash threw ExceptionClass>"; an Error is not caught and propagates.
     */
    public static String lenientToString(Object o) {
        if (o == null) {
            return "null";
        }
        try {
            return o.toString();
        } catch (Exception e) {
            String objectToString = o.getClass().getName() + '@' + Integer.toHexString(System.identityHashCode(o));
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for " + objectToString, e);
            return "<" + objectToString + " threw " + e.getClass().getName() + '>';
        }
    }
}
