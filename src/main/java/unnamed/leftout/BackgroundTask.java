// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.BackgroundTask that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- BackgroundTask.java, first commit lines 7-9
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.mapbox.bindgen.Cleaner;


    // ---- BackgroundTask.java, first commit lines 21-22
// 0: reads AlarmManagerSchedulerBroadcastReceiver.a
// 1: Cleaner.a();
