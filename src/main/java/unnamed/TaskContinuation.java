/*
 * Wraps several short coroutine bodies in one Kotlin SuspendLambda: create copies arg into a fresh
 * instance, invoke builds that instance and runs invokeSuspend at once, and invokeSuspend switches
 * on taskId. The bodies act on shared globals: 0 and 1 hand arg to DocumentManager.pendingJob, 2
 * updates its progress, 4 shows a dialog on ClipboardUtils.activity, and 5 fills in and stores a
 * trace point's elevation. invokeSuspend has no suspension point, so every body runs to its end
 * within one call.
 */
package unnamed;

import android.content.Context;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.TracePoint;
import fr.alvatix.sdvfrnext.models.TreeNode;

import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.Arrays;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * One class carries five coroutine bodies. The taskId picks the body, and arg must have that body's
 * type. Task 3 was a library body and is not here.
 */
public final class TaskContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int taskId;
    public final Object arg;

    public TaskContinuation(Object arg, Continuation completion, int taskId) {
        super(2, completion);
        this.taskId = taskId;
        this.arg = arg;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        int taskId = this.taskId;
        Object arg = this.arg;

        // Each cast checks arg against that body's type; every taskId other than 0, 1, 2 and 4
        // becomes 5, so a copy made with taskId 3 needs a TracePoint arg.
        switch (taskId) {
            case 0:
                return new TaskContinuation((String) arg, completion, 0);
            case 1:
                return new TaskContinuation((TreeNode) arg, completion, 1);
            case 2:
                return new TaskContinuation((UpdateState) arg, completion, 2);
            case 4:
                return new TaskContinuation((ArrayList) arg, completion, 4);
            default:
                return new TaskContinuation((TracePoint) arg, completion, 5);
        }
    }

    @Override
    public final Object invoke(Object outerScope, Object completion) {
        int taskId = this.taskId;

        Unit unit = Unit.INSTANCE;
        // Cases 0 to 4 return the body's result, which can be null, while the default discards it
        // and always returns Unit.
        switch (taskId) {
            case 0:
                return ((TaskContinuation) this.create((CoroutineScope) outerScope, (Continuation) completion)).invokeSuspend(unit);
            case 1:

                return ((TaskContinuation) this.create((CoroutineScope) outerScope, (Continuation) completion)).invokeSuspend(unit);
            case 2:


                return ((TaskContinuation) this.create((CoroutineScope) outerScope, (Continuation) completion)).invokeSuspend(unit);
            case 4:

                return ((TaskContinuation) this.create((CoroutineScope) outerScope, (Continuation) completion)).invokeSuspend(unit);
            default:

                ((TaskContinuation) this.create((CoroutineScope) outerScope, (Continuation) completion)).invokeSuspend(unit);

                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int taskId = this.taskId;

        Unit unit = Unit.INSTANCE;

        Object arg = this.arg;
        DocumentJob job;
        // Each taskId selects one of the bundled coroutine bodies; null is returned when no job is pending
        switch (taskId) {
            case 0:

                MathUtil.checkResult(result);
                job = DocumentManager.pendingJob;
                if (job != null) {
                    job.showMessage((String) arg);
                } else {
                    unit = null;
                }

                return unit;
            case 1:
                MathUtil.checkResult(result);
                job = DocumentManager.pendingJob;
                if (job != null) {
                    job.showNode((TreeNode) arg);
                } else {
                    unit = null;
                }
                return unit;
            case 2:

                MathUtil.checkResult(result);
                // The total is set only for a positive count: count 12 calls setTotal(12) and then
                // advance(), while count 0 only advances. pendingJob is read again before
                // advancing, so null there returns null even after setTotal ran.
                if (((UpdateState) arg).count > 0) {
                    int total = ((UpdateState) arg).count;
                    job = DocumentManager.pendingJob;
                    if (job != null) job.setTotal(total);
                }
                job = DocumentManager.pendingJob;
                if (job != null) {
                    job.advance();
                } else {
                    unit = null;
                }

                return unit;
            case 4:
                MathUtil.checkResult(result);
                ArrayList updates = (ArrayList) arg;
                // With no stored activity no dialog is shown and null is returned; otherwise, with
                // 3 updates for example, the template's single format argument becomes 3, and the
                // positive button's listener holds that same updates list.
                Context context = ClipboardUtils.activity;
                if (context != null) {
                    String template = context.getString(R.string.documentUpdateNeeded);

                    String message = String.format(template, Arrays.copyOf(new Object[]{updates.size()}, 1));
                    int title = R.string.warning;
                    DialogFactory.showTwoButtonAlert(context, title, message, R.string.now, R.string.later

                            , new PositiveClickListener(updates, 4, context), new LogoutDialogClickListener(14)

                            , false).show();
                } else {
                    unit = null;
                }

                return unit;
            default:

                MathUtil.checkResult(result);
                TracePoint tracePoint = (TracePoint) arg;
                // fromLngLat takes longitude first, so lon and lat are passed in that order.
                Point point = Point.fromLngLat(tracePoint.getLon(), tracePoint.getLat());

                int elevation = DatabaseManager.getElevation(point, null);
                // -9999 means no elevation; otherwise feet are converted to meters
                if (elevation == -9999) {
                    elevation = 0;
                } else {
                    // The int cast truncates toward zero: 1000 becomes 304.8 and is stored as 304.
                    elevation = (int) ((double) elevation * 0.3048D);
                }

                tracePoint.setEle(elevation);
                NavigationHolder holder = LoaderType.TYPE_7.getDatabase().tracePointDao();

                // Writes the updated point through tracePointDao in a blocking writable
                // transaction before the body returns Unit.
                DBUtil.performBlocking(holder.database, false, true, new DispatchLambda(holder, 13, tracePoint));
                return unit;
        }
    }
}
