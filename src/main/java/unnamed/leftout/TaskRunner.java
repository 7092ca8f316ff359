// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.TaskRunner that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- TaskRunner.java, first commit lines 3-5
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.graphics.Typeface;

    // ---- TaskRunner.java, first commit lines 7-7
import android.os.StrictMode;

    // ---- TaskRunner.java, first commit lines 12-12
import android.widget.LinearLayout;

    // ---- TaskRunner.java, first commit lines 17-19
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.messaging.FirebaseMessaging;

    // ---- TaskRunner.java, first commit lines 21-31
import com.mapbox.bindgen.Expected;
import com.mapbox.common.BatteryMonitorObserver;
import com.mapbox.common.LifecycleMonitorAndroid;
import com.mapbox.common.LifecycleState;
import com.mapbox.common.LifecycleUtils;
import com.mapbox.common.MovementInfo;
import com.mapbox.common.MovementModeObserver;
import com.mapbox.common.battery.AndroidBatteryMonitor;
import com.mapbox.common.location.BaseLocationProvider;
import com.mapbox.common.location.LocationObserver;
import com.mapbox.common.movement.AndroidMovementMonitor;

    // ---- TaskRunner.java, first commit lines 39-43
import com.mapbox.maps.renderer.MapboxRenderThread;
import com.mapbox.maps.renderer.RenderEvent;
import com.mapbox.maps.renderer.RendererError;
import com.mapbox.maps.renderer.RendererSetupErrorListener;
import com.mapbox.maps.renderer.egl.EGLCore;

    // ---- TaskRunner.java, first commit lines 52-52
import java.util.HashSet;

    // ---- TaskRunner.java, first commit lines 54-54
import java.util.LinkedList;

    // ---- TaskRunner.java, first commit lines 101-192
            case 1:
                AndroidBatteryMonitor.a((BatteryMonitorObserver) task, (Expected) ntask);
                return;
            case 2:
                AndroidMovementMonitor.a((MovementModeObserver) task, (MovementInfo) ntask);
                return;
            case 3:
                CompletionCallback callback = (CompletionCallback) task;
                Runnable runnable = (Runnable) ntask;
                // onComplete runs in finally, so it fires even when the runnable throws, and the
                // exception still propagates afterwards.
                try {
                    runnable.run();
                    return;
                } finally {
                    callback.onComplete();
                }
            case 4:
                BaseLocationProvider.a((LocationObserver) task, (List) ntask);
                return;
            case 5:
                WorkManagerHandle workManager = (WorkManagerHandle) task;
                String uuid = ((UUID) ntask).toString();
                uuid.getClass();
                DatabaseChanges.applyForId(workManager, uuid);
                return;
            case 6:
                // A deferred provider can be resolved only once
                DeferredProvider deferred = (DeferredProvider) task;
                ComponentProvider provider = (ComponentProvider) ntask;
                if (deferred.delegate == DeferredProvider.EMPTY) {
                    ProviderHandler handler;
                    // The handler is taken and cleared under the same lock that installs the
                    // delegate, so it is handed out at most once per store.
                    synchronized (deferred) {
                        handler = deferred.handler;
                        deferred.handler = null;
                        deferred.delegate = provider;
                    }
                    // Throws NullPointerException when no handler was stored.
                    handler.getClass();
                } else {
                    Errors.throwIllegalState("provide() can be called only once.");
                }
                return;
            case 7:
                LazyValueSet lazySet = (LazyValueSet) task;
                ComponentProvider lazyProvider = (ComponentProvider) ntask;
                synchronized (lazySet) {
                    // A null values list means the set is not materialised yet. The provider is
                    // queued and its get() deferred. Otherwise get() is called at once while
                    // holding the set's lock.
                    if (lazySet.values == null) {
                        lazySet.pendingProviders.add(lazyProvider);
                    } else {
                        lazySet.values.add(lazyProvider.get());
                    }
                }
                return;
            case 8:
                List listeners = (List) task;
                ValueHolder holder = (ValueHolder) ntask;
                // Listeners are called in list order. A throwing listener stops delivery to the
                // rest.
                for (ValueListener listener : (Iterable<ValueListener>) listeners) {
                    listener.onValue(holder.value);
                }
                return;
            case 9:
                PriorityThreadFactory threadFactory = (PriorityThreadFactory) task;
                Runnable runnable2 = (Runnable) ntask;
                // Priority and StrictMode policy apply to the calling thread, so this must run on
                // the thread that then runs runnable2. A null policy keeps the current one.
                android.os.Process.setThreadPriority(threadFactory.priority);
                StrictMode.ThreadPolicy threadPolicy = threadFactory.threadPolicy;
                if (threadPolicy != null) {
                    StrictMode.setThreadPolicy(threadPolicy);
                }
                runnable2.run();
                return;
            case 10:
                Callable callable = (Callable) task;
                BaseFuture future = (CompleterFuture) ((FutureCompleter) ntask).future;
                // Any Exception from the call goes into the future instead of propagating. Errors
                // are not caught and leave the future unset.
                try {
                    future.set(callable.call());
                    return;
                } catch (Exception exception) {
                    future.setException(exception);
                    return;
                }

    // ---- TaskRunner.java, first commit lines 205-222
            case 12:
                EGLCore.a((HashSet) task, (RendererError) ntask);
                return;
            case 13:
                EGLCore.b((LinkedList) task, (RendererSetupErrorListener) ntask);
                return;
            case 14:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) task;
                ResultSource resultSource = (ResultSource) ntask;
                // Exceptions from the call are delivered through resultSource rather than thrown
                // to the caller of run.
                try {
                    resultSource.setResult(firebaseMessaging.a());
                    return;
                } catch (Exception exception) {
                    resultSource.setException(exception);
                    return;
                }

    // ---- TaskRunner.java, first commit lines 226-251
            case 16:
                ((EventReceiver) task).handleEvent((ReceivedEvent) ntask);
                return;
            case 17:
                ValueProducer producer = (ValueProducer) task;
                ResultSource resultSource2 = (ResultSource) ntask;
                try {
                    resultSource2.setResult(producer.compute());
                    return;
                } catch (Exception exception) {
                    resultSource2.setException(exception);
                    return;
                }
            case 18:
                JobService jobService = (JobInfoSchedulerService) task;
                JobParameters jobParameters = (JobParameters) ntask;
                int schedulerConstant = JobInfoSchedulerService.c;
                // wantsReschedule is false, so the system does not retry this job.
                jobService.jobFinished(jobParameters, false);
                return;
            case 19:
                LifecycleMonitorAndroid.b((Map.Entry) task, (LifecycleState) ntask);
                return;
            case 20:
                LifecycleUtils.c((ActionFunction2) task, (LifecycleState) ntask);
                return;
