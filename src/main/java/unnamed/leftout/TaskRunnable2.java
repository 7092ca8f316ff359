// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.TaskRunnable2 that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- TaskRunnable2.java, first commit lines 4-4
import android.util.Log;

    // ---- TaskRunnable2.java, first commit lines 9-10
import com.google.android.material.textfield.TextInputLayout;


    // ---- TaskRunnable2.java, first commit lines 33-35
            case 0:
                ((TextInputLayout) target).g.requestLayout();
                break;

    // ---- TaskRunnable2.java, first commit lines 126-127
                SuspendOwner suspendOwner = (SuspendOwner) target;
                ((TaskQueue) suspendOwner.taskQueue).enqueue(new ActionRunnable(5, suspendOwner));
