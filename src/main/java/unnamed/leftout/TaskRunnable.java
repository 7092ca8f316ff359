// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.TaskRunnable that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- TaskRunnable.java, first commit lines 3-7
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

    // ---- TaskRunnable.java, first commit lines 9-14
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.SystemClock;
import android.os.Trace;
import android.view.Choreographer;

    // ---- TaskRunnable.java, first commit lines 16-17
import android.view.ViewGroup;
import android.view.ViewParent;

    // ---- TaskRunnable.java, first commit lines 127-271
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

    // ---- TaskRunnable.java, first commit lines 431-436
            case 19:
                MaterialButton.b((MaterialButton) this.subject);
                return;
            case 20:
                NativeMapImpl.a((NativeMapImpl) this.subject);
                return;

    // ---- TaskRunnable.java, first commit lines 471-520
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

    // ---- TaskRunnable.java, first commit lines 541-549
                View view3 = ((ViewRemover) this.subject).view;
                ViewParent parent = view3.getParent();
                // The view is removed only when its parent is a ViewGroup; a detached view is left
                // as is.
                ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
                if (viewGroup != null) {
                    viewGroup.removeView(view3);
                    return;
                }

    // ---- TaskRunnable.java, first commit lines 554-573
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
