/*
 * Logger over android.util.Log, filtered by level, with a lazily created shared instance. Each
 * method writes only when level is at or below the Log priority it uses (3 debug, 4 info, 5
 * warning, 6 error). The level 3 instance from getInstance therefore logs from debug upward.
 * tagFor builds tags that start with WM-.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

public final class WorkLogger implements LabelResolver {
    public static volatile WorkLogger instance;

    public int level;
    public static final Object lock = new Object();

    public WorkLogger(int level) {
        this.level = level;
    }

    public static WorkLogger getInstance() {
        // Reading and creating the instance share one lock, so concurrent first calls create a
        // single instance.
        synchronized (lock){
            if (instance == null) {
                instance = new WorkLogger(3);
            }
            return instance;
        }

    }

    public static String tagFor(String label) {
        int prefixLimit = 20;
        StringBuilder builder = new StringBuilder(23);
        builder.append("WM-");
        // Labels of 20 or more characters are cut to 20, so a tag never exceeds the builder's 23
        // characters; e.g. a 25-character label gives WM- plus its first 20.
        if (label.length() >= prefixLimit) {
            builder.append(label.substring(0, prefixLimit));  // 只取前 20 个字符
        } else {
            builder.append(label);
        }
        return builder.toString();
    }

    public void debug(String title, String message) {
        if (this.level <= 3) {
            Log.d(title, message);
        }
    }

    public void error(String title, String message) {
        if (this.level <= 6) {
            Log.e(title, message);
        }
    }

    public void errorWithCause(String title, String message, Throwable cause) {
        if (this.level <= 6) {
            Log.e(title, message, cause);
        }
    }

    public void info(String title, String message) {
        if (this.level <= 4) {
            Log.i(title, message);
        }
    }

    public void warning(String title, String message) {
        if (this.level <= 5) {
            Log.w(title, message);
        }
    }

    // 实现父接口里的两个 getDescriptionResId 方法
    @Override
    public int getDescriptionResId(Context context) {
        // Returns the current level rather than a resource id; the two-argument form returns 0.
        return level;
    }

    @Override
    public int getDescriptionResId(Context context, boolean keepOriginal) {
        return 0;
    }

    public WorkLogger() {}
}
