package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import java.util.Iterator;
import java.util.ListIterator;

/**
 * Keeps a stack of {@link BackCallback}s and hands back presses to the most recently added
 * enabled one, or runs a fallback {@link Runnable} when none is enabled.
 *
 * <p>On API level 33 and higher, a platform {@link OnBackInvokedCallback} is registered with the
 * {@link OnBackInvokedDispatcher} while at least one callback is enabled.
 */
public final class BackCallbackHandler {
    public final RingDeque<BackCallback> callbacks = new RingDeque<>();
    /** Run when no enabled callback takes the back press. */
    public final Runnable fallbackRunnable;
    public BackCallback currentCallback;
    // Whether any registered callback is currently enabled.
    public boolean enabledCallbacks;

    // Platform callback that gets notified on back invocations (API level 33 and higher).
    public OnBackInvokedCallback backInvokedCallback;

    // Whether backInvokedCallback is currently registered with the dispatcher.
    public boolean callbacksRegistered;
    public OnBackInvokedDispatcher backInvokedDispatcher;

    public BackCallbackHandler(Runnable fallbackRunnable) {
        this.fallbackRunnable = fallbackRunnable;
        // Below API 33, backInvokedCallback stays null, and updateBackInvokedCallback never
        // touches a dispatcher.
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 34 and higher the callback is built from two event listeners and two action
            // listeners. API 33 gets a single action listener.
            backInvokedCallback =
                Build.VERSION.SDK_INT >= 34
                    ? Api34BackOnBackInvokedCallback.INSTANCE.createCallback(
                    new BackEventListener(this, 0),
                    new BackEventListener(this, 1),
                    new BackActionListener(this, 0),
                    new BackActionListener(this, 1))
                    : Api33BackOnBackInvokedCallback.INSTANCE.createCallback(new BackActionListener(this, 2));
        }
    }

    /**
     * Adds the given callback, bound to the lifecycle of {@code owner}. All callbacks are kept
     * on a stack, and only the most recently added enabled one is invoked.
     *
     * @param owner    An owner object that has a lifecycle.
     * @param callback The callback that is invoked when handling the back event.
     */
    public final void addCallback(LifecycleHolder owner, BackCallback callback) {
        LifecycleTracker lifecycle = owner.getLifecycleTracker();
        if (lifecycle.currentStage == LifecycleStage.DESTROYED) {
            // An owner that is already destroyed can no longer receive back presses.
            return;
        }

        LifecycleBackCancellable cancellable =
            new LifecycleBackCancellable(this, lifecycle, callback);
        callback.cancellables.add(cancellable);
        // Recomputed right away, so dispatcher registration reflects the new callback's current
        // enabled flag.
        updateEnabledCallbacks();
        // Binds the callback's enabledChangedCallback to updateEnabledCallbacks on this handler.
        callback.enabledChangedCallback =
            new BoundMethodReference(0,
                this,
                BackCallbackHandler.class,
                "updateEnabledCallbacks",
                "updateEnabledCallbacks()V",
                0,
                0);
    }

    public final void onBackPressed() {
        BackCallback consumer = null;
        // Walk the stack from the top to find the most recently added enabled callback.
        ListIterator<BackCallback> iterator = callbacks.listIterator(callbacks.getSize());
        while (true) {
            if (!iterator.hasPrevious()) {
                break;
            }
            BackCallback previousConsumer = iterator.previous();
            if (previousConsumer.enabled) {
                consumer = previousConsumer;
                break;
            }
        }
        currentCallback = null;
        if (consumer != null) {
            consumer.handleBack();
        } else {
            // Runs only when no callback is enabled. Disabled callbacks never receive the press.
            fallbackRunnable.run();
        }
    }

    public final void updateBackInvokedCallback(boolean shouldEnableConsume) {
        // This does nothing until a dispatcher is set. callbacksRegistered keeps register and
        // unregister from being repeated.
        if (backInvokedDispatcher != null && backInvokedCallback != null) {
            Api33BackOnBackInvokedCallback compat = Api33BackOnBackInvokedCallback.INSTANCE;
            if (shouldEnableConsume && !callbacksRegistered) {
                compat.register(
                    backInvokedDispatcher,
                    OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    backInvokedCallback);
                callbacksRegistered = true;
            } else if (!shouldEnableConsume && callbacksRegistered) {
                compat.unregister(backInvokedDispatcher, backInvokedCallback);
                callbacksRegistered = false;
            }
        }
    }

    public final void updateEnabledCallbacks() {
        boolean previousEnabledCallback = enabledCallbacks;
        RingDeque<BackCallback> consumers = callbacks;
        boolean hasEnabledConsumers = false;
        // An empty stack counts as having no enabled callbacks.
        if (consumers == null || consumers.isEmpty()) {
            hasEnabledConsumers = false;
        } else {
            Iterator<BackCallback> iterator = consumers.iterator();
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }
                if (iterator.next().enabled) {
                    hasEnabledConsumers = true;
                    break;
                }
            }
        }
        enabledCallbacks = hasEnabledConsumers;
        // The dispatcher is only touched when the enabled flag flips. Repeated calls with the same
        // result make no platform calls.
        if (hasEnabledConsumers != previousEnabledCallback) {
            if (Build.VERSION.SDK_INT >= 33) {
                updateBackInvokedCallback(hasEnabledConsumers);
            }
        }
    }
}
