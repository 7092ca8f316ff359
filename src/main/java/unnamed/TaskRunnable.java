package unnamed;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.mapbox.maps.NativeMapImpl;
import com.mapbox.maps.renderer.FpsManager;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;
import fr.alvatix.sdvfrnext.activities.NavActivity;
import fr.alvatix.sdvfrnext.ui.StatusView;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import androidx.fragment.app.FragmentActivity;
import kotlinx.coroutines.Job;

/**
 * Runs one of many unrelated actions chosen by type. Each case casts subject to its own class, so
 * a type paired with the wrong subject fails with ClassCastException.
 */
public final class TaskRunnable implements Runnable {
    public final int type;
    public final Object subject;

    public TaskRunnable(int i, Object obj) {
        this.type = i;
        this.subject = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z;
        switch (this.type) {
            case 0:
                ImportSession importSession = (ImportSession) this.subject;
                if (importSession.getHostContext() != null) {
                    importSession.refreshEntries();
                    importSession.updateViews();
                    return;
                }
                return;
            case 1:
                // Activity recreation: nothing happens once the activity is finishing.
                Activity activity = (Activity) this.subject;
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRecreator.mainHandler;
                    Method method = ActivityRecreator.relaunchMethod;
                    // From API 28 a plain recreate is used, with no reflection.
                    if (Build.VERSION.SDK_INT >= 28) {
                        activity.recreate();
                        return;
                    }
                    // On API 26 and 27 the reflective relaunch needs relaunchMethod; without it,
                    // recreate is the only option.
                    if ((Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) && method == null) {
                        activity.recreate();
                        return;
                    }
                    if (ActivityRecreator.performStopMethod != null || ActivityRecreator.performStopLegacyMethod != null) {
                        try {
                            // A null token or main-thread object leaves the reflective path and
                            // falls through to the plain recreate below.
                            Object obj2 = ActivityRecreator.tokenField.get(activity);
                            if (obj2 != null) {
                                Object obj3 = ActivityRecreator.mainThreadField.get(activity);
                                if (obj3 != null) {
                                    Application application = activity.getApplication();
                                    // The callbacks are registered before the relaunch starts so
                                    // they see the lifecycle events it triggers.
                                    RecreationCallbacks recreationCallbacks = new RecreationCallbacks(activity);
                                    application.registerActivityLifecycleCallbacks(recreationCallbacks);
                                    handler.post(new PostedAction(recreationCallbacks, obj2, 1, false));
                                    try {
                                        // Only API 26 and 27 invoke the reflective relaunch; other
                                        // levels that reach here still call recreate.
                                        if (Build.VERSION.SDK_INT == 26 || Build.VERSION.SDK_INT == 27) {
                                            method.invoke(obj3, obj2, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } else {
                                            activity.recreate();
                                        }
                                    } catch (Throwable th) {
                                        // The type-2 action is posted on the exception path as
                                        // well as after success, so it runs whether or not the
                                        // relaunch throws. The rethrown error is caught below and
                                        // ends in a plain recreate.
                                        handler.post(new PostedAction(application, recreationCallbacks, 2, false));
                                        throw th;
                                    }
                                    handler.post(new PostedAction(application, recreationCallbacks, 2, false));
                                    return;
                                }
                            }
                        } catch (Throwable unused) {
                        }
                    }
                    // Fall back to a plain recreate when the reflective relaunch is not possible
                    activity.recreate();
                    return;
                }
                return;
            case 2:
                AlternatesDialog fragmentHost = (AlternatesDialog) this.subject;
                LoaderType.runWithProgressDialog(fragmentHost.requireContext(), new DismissAction(0), new LambdaDispatcher(3, fragmentHost), true);
                return;
            case 3:
                // Frame callback for the spring animations. The first uptime reading is the frame
                // time; the second is compared against delayed start times.
                AnimationHandler animationHandler = (AnimationHandler) ((AnimationHandler) this.subject).dispatcher.target;
                long uptimeMillis = SystemClock.uptimeMillis();
                ArrayList arrayList = animationHandler.callbacks;
                long uptimeMillis2 = SystemClock.uptimeMillis();
                // Finished animations are set to null in place rather than removed, so indices
                // stay valid during this loop. The list is compacted afterwards when listDirty is
                // set.
                for (int i = 0; i < arrayList.size(); i++) {
                    DynamicAnimation dynamicAnimation = (DynamicAnimation) arrayList.get(i);
                    if (dynamicAnimation != null) {
                        ArrayMap arrayMap = animationHandler.delayedStartTimes;
                        Long l = (Long) arrayMap.get(dynamicAnimation);
                        if (l != null) {
                            // Start is still delayed: skip this animation for the current frame
                            if (l.longValue() >= uptimeMillis2) {
                                continue;
                            }
                            arrayMap.remove(dynamicAnimation);
                        }
                        long j = dynamicAnimation.lastFrameTime;
                        // A lastFrameTime of 0 marks the first frame: only the time is recorded
                        // and the current value is pushed, without a spring step.
                        if (j == 0) {
                            dynamicAnimation.lastFrameTime = uptimeMillis;
                            dynamicAnimation.updateValue(dynamicAnimation.value);
                        } else {
                            dynamicAnimation.lastFrameTime = uptimeMillis;
                            float f = DynamicAnimation.getInstance().durationScale;
                            float f2 = dynamicAnimation.value;
                            // A duration scale of 0 gives an Integer.MAX_VALUE delta, so the
                            // spring settles at once. Otherwise elapsed time is divided by the
                            // scale: 16 ms at scale 0.5 becomes 32 ms.
                            long deltaTime = f == 0.0f ? 2147483647L : (long) ((uptimeMillis - j) / f);
                            float f4 = dynamicAnimation.pendingPosition;
                            // jumpToFinal applies any pending final position, snaps value to it,
                            // zeroes velocity and ends the animation this frame.
                            if (dynamicAnimation.jumpToFinal) {
                                if (f4 != Float.MAX_VALUE) {
                                    dynamicAnimation.spring.finalPosition = f4;
                                    dynamicAnimation.pendingPosition = Float.MAX_VALUE;
                                }
                                dynamicAnimation.value = (float) dynamicAnimation.spring.finalPosition;
                                dynamicAnimation.velocity = 0.0f;
                                dynamicAnimation.jumpToFinal = false;
                                z = true;
                            } else {
                                SpringAnimation springAnimation = dynamicAnimation.spring;
                                float f5 = dynamicAnimation.velocity;
                                // With a pending final position, the delta is split in two. Half
                                // steps toward the old final position, then the new one takes
                                // effect and the rest is stepped: 16 ms becomes two 8 ms steps.
                                if (f4 != Float.MAX_VALUE) {
                                    long j2 = deltaTime / 2;
                                    FloatPair a = springAnimation.computeStep(f2, f5, j2);
                                    SpringAnimation springAnimation2 = dynamicAnimation.spring;
                                    springAnimation2.finalPosition = dynamicAnimation.pendingPosition;
                                    dynamicAnimation.pendingPosition = Float.MAX_VALUE;
                                    FloatPair a2 = springAnimation2.computeStep(a.value, a.velocity, j2);
                                    dynamicAnimation.value = a2.value;
                                    dynamicAnimation.velocity = a2.velocity;
                                } else {
                                    FloatPair a3 = springAnimation.computeStep(f2, f5, deltaTime);
                                    dynamicAnimation.value = a3.value;
                                    dynamicAnimation.velocity = a3.velocity;
                                }
                                dynamicAnimation.value = Math.max(dynamicAnimation.value, -3.4028235E38f);
                                dynamicAnimation.value = Math.min(dynamicAnimation.value, Float.MAX_VALUE);
                                float f6 = dynamicAnimation.velocity;
                                SpringAnimation springAnimation3 = dynamicAnimation.spring;
                                // The animation ends only when speed is under valueOffset and
                                // distance to finalPosition is under startPosition. Both fields
                                // are used here as thresholds.
                                if (Math.abs(f6) < springAnimation3.valueOffset && Math.abs(dynamicAnimation.value - ((float) springAnimation3.finalPosition)) < springAnimation3.startPosition) {
                                    dynamicAnimation.value = (float) dynamicAnimation.spring.finalPosition;
                                    dynamicAnimation.velocity = 0.0f;
                                    z = true;
                                } else {
                                    z = false;
                                }
                            }
                            dynamicAnimation.value = Math.min(dynamicAnimation.value, Float.MAX_VALUE);
                            dynamicAnimation.value = Math.max(dynamicAnimation.value, -3.4028235E38f);
                            dynamicAnimation.updateValue(dynamicAnimation.value);
                            // End of animation: it is marked not running, any delayed start is
                            // dropped, and its slot is nulled. lastFrameTime is reset to 0 so a
                            // restart is treated as a first frame.
                            if (z) {
                                ArrayList arrayList2 = dynamicAnimation.endListeners;
                                dynamicAnimation.running = false;
                                AnimationHandler handlerInstance = DynamicAnimation.getInstance();
                                handlerInstance.delayedStartTimes.remove(dynamicAnimation);
                                ArrayList arrayList3 = handlerInstance.callbacks;
                                int indexOf = arrayList3.indexOf(dynamicAnimation);
                                if (indexOf >= 0) {
                                    arrayList3.set(indexOf, null);
                                    handlerInstance.listDirty = true;
                                }
                                dynamicAnimation.lastFrameTime = 0L;
                                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                                    if (arrayList2.get(i2) != null) {
                                        throw Util.indexError(arrayList2, i2);
                                    }
                                }
                                for (int size = arrayList2.size() - 1; size >= 0; size--) {
                                    if (arrayList2.get(size) == null) {
                                        arrayList2.remove(size);
                                    }
                                }
                            }
                        }
                    }
                }
                if (animationHandler.listDirty) {
                    for (int size2 = arrayList.size() - 1; size2 >= 0; size2--) {
                        if (arrayList.get(size2) == null) {
                            arrayList.remove(size2);
                        }
                    }
                    // On API 33+, the duration scale listener is unregistered once no animations
                    // remain.
                    if (arrayList.size() == 0 && Build.VERSION.SDK_INT >= 33) {
                        CallbackForwarder callbackForwarder = animationHandler.durationScaleListener;
                        ValueAnimator.unregisterDurationScaleChangeListener((DurationListener) callbackForwarder.target);
                        callbackForwarder.target = null;
                    }
                    animationHandler.listDirty = false;
                }
                // The next frame callback is posted only while animations remain, so the loop
                // stops by itself when the list empties.
                if (arrayList.size() > 0) {
                    CallbackForwarder callbackForwarder2 = animationHandler.frameProvider;
                    TaskRunnable taskRunnable = animationHandler.frameRunnable;
                    ((Choreographer) callbackForwarder2.target).postFrameCallback(new DelayedStartupFrameCallback(0, taskRunnable));
                    return;
                }
                return;
            case 4:
                ((CarouselLayoutManager) this.subject).y0();
                return;
            case 5:
                ((ActionController) this.subject).refreshState(true);
                return;
            case 6:
                ((FragmentActivity) this.subject).invalidateOptionsMenu();
                return;
            case 7:
                PendingRunnable pendingRunnable = (PendingRunnable) this.subject;
                // The pending action is cleared only after it returns. If it throws, it stays set
                // and runs again next time.
                Runnable runnable = pendingRunnable.pendingAction;
                if (runnable != null) {
                    runnable.run();
                    pendingRunnable.pendingAction = null;
                    return;
                }
                return;
            case 8:
                Recycler.runPending((Recycler) this.subject);
                return;
            case 9:
                ((DirectSearchFragment) this.subject).refreshResults();
                return;
            case 10:
                MotionTracker motionTracker = (MotionTracker) this.subject;
                boolean isPopupShowing = motionTracker.autoCompleteView.isPopupShowing();
                motionTracker.onPopupStateChanged(isPopupShowing);
                motionTracker.popupShowing = isPopupShowing;
                return;
            case 11:
                FontLoader fontLoader = (FontLoader) this.subject;
                // Font loading is skipped when the callback has already been cleared.
                synchronized (fontLoader.lock) {
                    if (fontLoader.callback == null) {
                        return;
                    }
                }
                try {
                    FontInfo c = fontLoader.fetchFont();
                    int i3 = c.resultCode;
                    if (i3 == 2) {
                        synchronized (fontLoader.lock) {
                        }
                    }
                    // Only result code 0 builds the typeface. Any other code throws and is
                    // reported through onFailed below.
                    if (i3 == 0) {
                        SuspendOwner suspendOwner;
                        try {
                            int i4 = TraceIds.id;
                            // Each Trace.beginSection is matched by an endSection on both the
                            // normal and the exception path.
                            Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                            LoaderType loaderType = fontLoader.loaderType;
                            Context context = fontLoader.context;
                            FontInfo[] fontInfoArr = {c};
                            EmptyObjects emptyObjects = TypefaceCompat.impl;
                            Trace.beginSection(UnitConverter.traceName("TypefaceCompat.createFromFontInfo"));
                            Typeface v;
                            try {
                                v = TypefaceCompat.impl.createFromFontInfo(context, fontInfoArr, 0);
                            } finally {
                                Trace.endSection();
                            }
                            MappedByteBuffer F = NullsafeCompare.mapFile(fontLoader.context, c.uri);
                            // A missing font buffer or typeface is treated as a failure and
                            // reaches onFailed.
                            if (F == null || v == null) {
                                throw new RuntimeException("Unable to open file.");
                            }
                            try {
                                Trace.beginSection("EmojiCompat.MetadataRepo.create");
                                suspendOwner = new SuspendOwner(v, ByteUtils.readMetadata(F));
                            } catch (Throwable th2) {
                                int i6 = TraceIds.id;
                                Trace.endSection();
                                throw th2;
                            }
                            Trace.endSection();
                        } catch (Throwable th3) {
                            int i5 = TraceIds.id;
                            Trace.endSection();
                            throw th3;
                        }
                        Trace.endSection();
                        // The callback is read under the lock, as at the start. An exception from
                        // onLoaded is caught below and also reported through onFailed.
                        synchronized (fontLoader.lock) {
                            UnitConverter callback = fontLoader.callback;
                            if (callback != null) {
                                callback.onLoaded(suspendOwner);
                            }
                        }
                        fontLoader.cleanUp();
                        return;
                    }
                    throw new RuntimeException("fetchFonts result is not OK. (" + i3 + ")");
                } catch (Throwable th4) {
                    synchronized (fontLoader.lock) {
                        UnitConverter callback3 = fontLoader.callback;
                        if (callback3 != null) {
                            callback3.onFailed(th4);
                        }
                    }
                    // cleanUp runs after both success and failure.
                    fontLoader.cleanUp();
                    return;
                }
            case 12:
                FpsManager.a((FpsManager) this.subject);
                return;
            case 13:
                GestureState gestureState = (GestureState) this.subject;
                // The null token removes every pending callback and message on this handler.
                gestureState.handler.removeCallbacksAndMessages(null);
                gestureState.circleMenu.clear();
                gestureState.cancelPending(gestureState.pendingFirst);
                gestureState.cancelPending(gestureState.pendingSecond);
                return;
            case 14:
                ((Reloader) this.subject).reload();
                return;
            case 15:
                Job job = (Job) this.subject;
                // A null job is allowed and does nothing.
                if (job != null) {
                    job.cancel(null);
                    return;
                }
                return;
            case 16:
                LogFragment logFragment = (LogFragment) this.subject;
                float dimension = logFragment.requireResources().getDimension(R.dimen.log_half_height);
                float dimension2 = logFragment.requireResources().getDimension(R.dimen.log_default_height);
                // Scroll target is half height plus default height times (selectedIndex + 2),
                // minus the viewport height. Example: 20 + 40 × (1 + 2) = 140, and a 100 px view
                // scrolls to 40.
                float f7 = dimension + (dimension2 * (NavManager.selectedIndex + 2));
                View view = logFragment.scrollView;
                if (view == null) {
                    // Accessing an uninitialized lateinit property throws here; the throw null
                    // after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("scrollViewLogDeNav");
                    throw null;
                }
                int height = (int) (f7 - view.getHeight());
                ScrollView scrollView = logFragment.scrollView;
                if (scrollView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("scrollViewLogDeNav");
                    throw null;
                }
                scrollView.scrollTo(0, height);
                logFragment.shouldRefresh = false;
                return;
            case 17:
                ((NavigationListPage) this.subject).refreshList();
                return;
            case 18:
                MainActivity mainActivity = (MainActivity) this.subject;
                int defaultFlags = MainActivity.DEFAULT_FLAGS;
                mainActivity.updateLocationLayers();
                return;
            case 19:
                MaterialButton.b((MaterialButton) this.subject);
                return;
            case 20:
                NativeMapImpl.a((NativeMapImpl) this.subject);
                return;
            case 21:
                final NavActivity navActivity = (NavActivity) this.subject;
                int initialTab = NavActivity.INITIAL_TAB;
                final int dimension3 = (int) navActivity.getResources().getDimension(R.dimen.default_nav_button_width);
                // The selected button's left edge is index × width. Example: width 100 and index 3
                // span 300–400; with 0–350 visible, the strip scrolls by 50.
                final int i7 = navActivity.selectedIndex * dimension3;
                final Rect rect = new Rect();
                View view2 = navActivity.horScrollNav;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("horScrollNav");
                    throw null;
                }
                view2.getLocalVisibleRect(rect);
                if (i7 < rect.left) {
                    HorizontalScrollView horizontalScrollView = navActivity.horScrollNav;
                    if (horizontalScrollView != null) {
                        horizontalScrollView.smoothScrollBy(i7 - rect.left, 0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("horScrollNav");
                        throw null;
                    }
                } else if (i7 + dimension3 > rect.right) {
                    HorizontalScrollView horizontalScrollView2 = navActivity.horScrollNav;
                    if (horizontalScrollView2 != null) {
                        horizontalScrollView2.smoothScrollBy((i7 + dimension3) - rect.right, 0);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("horScrollNav");
                        throw null;
                    }
                }
                // The index is reset to 0 after scrolling, whether or not a scroll was needed.
                navActivity.selectedIndex = 0;
                return;
            case 22:
                SolverCache solverCache = (SolverCache) this.subject;
                ValueListener valueListener = (ValueListener) solverCache.listener;
                if (valueListener != null) {
                    valueListener.onValueChanged((Item) solverCache.item, (View) solverCache.view, true);
                    return;
                }
                return;
            case 23:
                ProcessLifecycleOwner processLifecycleOwner = (ProcessLifecycleOwner) this.subject;
                LifecycleRegistry lifecycleRegistry3 = processLifecycleOwner.registry;
                // ON_PAUSE is dispatched only when no activity is resumed. ON_STOP also needs no
                // started activity and firstRun already set by that pause.
                if (processLifecycleOwner.resumedCount == 0) {
                    processLifecycleOwner.firstRun = true;
                    lifecycleRegistry3.handleLifecycleEvent(LifecycleEvent.ON_PAUSE);
                }
                if (processLifecycleOwner.startedCount == 0 && processLifecycleOwner.firstRun) {
                    lifecycleRegistry3.handleLifecycleEvent(LifecycleEvent.ON_STOP);
                    processLifecycleOwner.stopped = true;
                    return;
                }
                return;
            case 24:
                ((Refresher) this.subject).refresh();
                return;
            case 25:
                ((ZoomView) this.subject).requestLayout();
                return;
            case 26:
                commitPreferences();
                return;
            case 27:
                SheetCallback sheetCallback = (SheetCallback) this.subject;
                // The flag is cleared first so scheduleSettle can post again while the drag helper
                // is still settling.
                sheetCallback.settlePosted = false;
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) sheetCallback.behavior;
                DragHelper dragHelper = sideSheetBehavior.k;
                if (dragHelper != null && dragHelper.continueSettling()) {
                    sheetCallback.scheduleSettle(sheetCallback.targetState);
                    return;
                } else {
                    // Once settling stops, the target state is applied only if j still equals 2.
                    if (sideSheetBehavior.j == 2) {
                        sideSheetBehavior.w(sheetCallback.targetState);
                        return;
                    }
                    return;
                }
            case 28:
                StatusView statusView = (StatusView) this.subject;
                ImageView imageView = statusView.imgStatusGps;
                if (imageView != null) {
                    // Each icon is visible while its feature is disabled. The whole view is hidden
                    // only when both GPS and traffic are enabled.
                    imageView.setVisibility(true ^ statusView.gpsEnabled ? 0 : 8);
                    ImageView imageView2 = statusView.imgStatusTrf;
                    if (imageView2 != null) {
                        imageView2.setVisibility(true ^ statusView.trafficEnabled ? 0 : 8);
                        statusView.setVisibility((statusView.gpsEnabled && statusView.trafficEnabled) ? 8 : 0);
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("imgStatusTrf");
                        throw null;
                    }
                }
                Intrinsics.throwUninitializedPropertyAccessException("imgStatusGps");
                throw null;
            default:
                View view3 = ((ViewRemover) this.subject).view;
                ViewParent parent = view3.getParent();
                // The view is removed only when its parent is a ViewGroup; a detached view is left
                // as is.
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(view3);
                    return;
                }
                return;
        }
    }

    /**
     * Stores all queued items under key as one string, with the separator after every item,
     * trailing one included: ["a","b"] with ";" gives "a;b;". The deque is locked while it is
     * iterated, and apply() writes asynchronously.
     */
    private final void commitPreferences() {
        PrefsWriter prefsWriter = (PrefsWriter) this.subject;
        ArrayDeque arrayDeque = (ArrayDeque) prefsWriter.items;
        synchronized (arrayDeque) {
            SharedPreferences.Editor edit = ((SharedPreferences) prefsWriter.prefs).edit();
            String str = (String) prefsWriter.key;
            StringBuilder sb = new StringBuilder();
            Iterator it = ((ArrayDeque) prefsWriter.items).iterator();
            while (it.hasNext()) {
                sb.append((String) it.next());
                sb.append((String) prefsWriter.separator);
            }
            edit.putString(str, sb.toString()).apply();
        }
    }
}
