/*
 * Stores a runnable scheduler, a background executor object and a token helper given by its
 * creator, plus an initially empty runnables map; the shown code adds no behaviour beyond holding
 * them.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {
    /**
     * Log tag computed once, at class load, through WorkLogger.tagFor.
     */
    public static final String TAG = WorkLogger.tagFor("DelayedWorkTracker");
    public final AccessibilityInfo mBackgroundExecutor;
    public final RunnableScheduler mRunnableScheduler;
    public final MiscHelpers mStartStopTokens;
    public final HashMap mRunnables = new HashMap();

    public DelayedWorkTracker(RunnableScheduler runnableScheduler, AccessibilityInfo accessibilityInfo, MiscHelpers miscHelpers) {
        this.mRunnableScheduler = runnableScheduler;
        this.mBackgroundExecutor = accessibilityInfo;
        this.mStartStopTokens = miscHelpers;
    }
}
