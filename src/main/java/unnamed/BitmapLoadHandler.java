/*
 * Runs on the given Looper and handles messages for one of two targets chosen by kind: kind 0
 * drives an ImageDispatcher's request bookkeeping, and any other kind updates CacheStats counters.
 * For the dispatcher, message codes submit, cancel, complete, retry and fail requests. They also
 * flush the finished batch, react to connectivity changes, and pause or resume actions by tag.
 * These steps read and write the dispatcher's pending map, paused tag set, paused and referenced
 * action maps and batch list. Results go back through mainHandler as messages 8 and 13.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.LruCache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

public final class BitmapLoadHandler extends Handler {
    /**
     * Cast in handleMessage to ImageDispatcher when kind is 0 and to CacheStats for any other
     * kind, so a mismatched pairing throws ClassCastException on the first message.
     */
    public final Object target;
    public final int kind;

    /**
     * The Looper fixes the thread every message runs on, and a Handler processes its messages one
     * at a time, so the dispatcher state below is changed by one message at a time.
     */
    public BitmapLoadHandler(Looper looper, Object target, int kind) {
        super(looper);
        this.target = target;
        this.kind = kind;
    }

    @Override public final void handleMessage(Message msg) {
        switch (kind) {
            case 0: {
                ImageDispatcher programId = (ImageDispatcher) target;
                switch (msg.what) {
                    // Code 1 submits a new action with the flag true, where replays in code 9 pass
                    // false.
                    case 1: {
                        Action action = (Action) msg.obj;
                        programId.submitAction(action, true);
                        break;
                    }
                    // Code 2 cancels one action: it is detached from the request pending under its
                    // key, and that request is dropped once no actions remain, so the key can be
                    // loaded afresh later.
                    case 2: {
                        Action action = (Action) msg.obj;
                        programId.getClass();
                        LinkedHashMap pending = programId.pending;
                        String key = action.key;
                        Request request = (Request) pending.get(key);
                        if (request != null) {
                            request.detach(action);
                            if (request.hasNoActions()) {
                                pending.remove(key);
                            }
                        }
                        Object tag = action.tag;
                        // Paused actions are keyed by target, so cancelling an action whose tag is
                        // paused also removes the parked copy and a later resume will not revive
                        // it.
                        if (programId.pausedTags.contains(tag)) {
                            programId.pausedActions.remove(action.getTarget());
                        }
                        // Always removed from the replay map so a reconnect in code 9 cannot
                        // resubmit a cancelled action.
                        programId.referencedActions.remove(action.getTarget());
                        break;
                    }
                    // Code 4 stores a finished bitmap in the memory cache, then removes the
                    // request from pending and hands it to markDone.
                    case 4: {
                        Request request = (Request) msg.obj;
                        CacheHolder cacheHolder = programId.cacheState;
                        String key = request.key;
                        Bitmap value = request.bitmap;
                        LruCache cache = (EntryCache) cacheHolder.cache;
                        // Key and bitmap must both be present; otherwise Preconditions2.check is
                        // called and neither the cache nor pending is touched.
                        if (key != null && value != null) {
                            StringBuilder sharedBuilder = Defaults2.sharedBuilder;
                            int size = value.getAllocationByteCount();
                            if (size >= 0) {
                                // An oversized bitmap is not cached, and remove also evicts any
                                // older entry under the key. Example: with maxSize() 4,194,304, a
                                // bitmap of 4,000,000 bytes is stored; one of 5,000,000 is not.
                                if (size > cache.maxSize()) {
                                    cache.remove(key);
                                } else {
                                    cache.put(key, new CacheEntry(value, size));
                                }
                                programId.pending.remove(key);
                                programId.markDone(request);
                                request.loader.getClass();
                                break;
                            }
                            // Reached only for a negative allocation size; pending and markDone
                            // are skipped on this path.
                            AssertionHelper.failWith("Negative size: ", value);
                            break;
                        }
                        Preconditions2.check("key == null || bitmap == null");
                        break;
                    }
                    // Code 5 retries a request. A request whose future was cancelled is ignored,
                    // and with the executor shut down it completes without replay.
                    case 5: {
                        Request request = (Request) msg.obj;
                        programId.getClass();
                        WeakHashMap<Object, Action> referenced = programId.referencedActions;
                        boolean scanNetwork = programId.scanNetwork;
                        ThreadPool executor = programId.executor;
                        Future future = request.future;
                        RequestHandler handler = request.handler;
                        if (future != null && future.isCancelled()) {
                            break;
                        }
                        if (executor.isShutdown()) {
                            programId.complete(request, false);
                            break;
                        } else {
                            NetworkInfo activeInfo = null;
                            // Connectivity is looked up only when scanNetwork is set; otherwise
                            // shouldRetry receives null.
                            if (scanNetwork) {
                                Context context = programId.context;
                                StringBuilder sharedBuilder = Defaults2.sharedBuilder;
                                activeInfo = ((ConnectivityManager) context.getSystemService("connectivity"))
                                        .getActiveNetworkInfo();
                            }
                            boolean replay = false;
                            boolean retry;
                            // Each pass spends one retry. Example: a request arriving with
                            // retryCount 1 asks shouldRetry once and is left at 0, so its next
                            // arrival here completes it.
                            if (request.retryCount > 0) {
                                --request.retryCount;
                                retry = handler.shouldRetry(activeInfo);
                            } else {
                                retry = false;
                            }
                            if (!retry) {
                                // Replay applies only when network scanning is on and the handler
                                // is an OfflineRequestHandler; otherwise the request completes
                                // outright.
                                if (scanNetwork) {
                                    handler.getClass();
                                    if (handler instanceof OfflineRequestHandler) {
                                        replay = true;
                                    }
                                }
                                programId.complete(request, replay);
                                if (replay) {
                                    // Keep the actions so they can be replayed once the network is back
                                    Action action = request.primaryAction;
                                    // Parked actions are flagged referenced and keyed by target;
                                    // those with a null target are not kept.
                                    if (action != null) {
                                        Object actionTarget = action.getTarget();
                                        if (actionTarget != null) {
                                            action.referenced = true;
                                            referenced.put(actionTarget, action);
                                        }
                                    }

                                    ArrayList actions = request.actions;
                                    if (actions != null) {
                                        int count = actions.size();

                                        for (int i = 0; i < count; ++i) {
                                            Action queued = (Action) actions.get(i);
                                            Object queuedTarget = queued.getTarget();
                                            if (queuedTarget != null) {
                                                queued.referenced = true;
                                                referenced.put(queuedTarget, queued);
                                            }
                                        }
                                    }
                                }
                                break;
                            }
                            request.loader.getClass();
                            // Bit 1 of flags is set only when the source handler is a
                            // NetworkRequestHandler.
                            if (request.sourceHandler instanceof NetworkRequestHandler) {
                                request.flags |= 1;
                            }
                            // Keeping the new future lets the cancelled-future check above apply
                            // to this attempt.
                            request.future = executor.submit(request);
                        }
                        break;
                    }
                    // Code 6 completes a failed request without keeping its actions for replay.
                    case 6: {
                        ImageDispatcher dispatcher1 = programId;
                        Request request = (Request) msg.obj;
                        dispatcher1.complete(request, false);
                        break;
                    }
                    // Code 7 copies the batch and then clears it, so the main thread gets its own
                    // list while the dispatcher refills the original. Message 8 is sent even when
                    // the copy is empty.
                    case 7: {
                        programId.getClass();
                        ArrayList batch = programId.batch;
                        ArrayList mBatch = new ArrayList(batch);
                        batch.clear();
                        Handler mainHandler = programId.mainHandler;
                        mainHandler.sendMessage(mainHandler.obtainMessage(8, mBatch));
                        if (!mBatch.isEmpty()) {
                            Request first = (Request) mBatch.get(0);
                            first.loader.getClass();
                        }
                        break;
                    }
                    case 9: {
                        NetworkInfo info = (NetworkInfo) msg.obj;
                        ThreadPool executor = programId.executor;
                        WeakHashMap<Object, Action> referenced = programId.referencedActions;
                        if (executor != null) {
                            // No info, or a network neither connected nor connecting, sets type 3.
                            if (info != null && info.isConnectedOrConnecting()) {
                                int type = info.getType();
                                // Type 0 is ConnectivityManager's mobile type; Wi-Fi, WiMAX and
                                // Ethernet (1, 6, 9) map to 4, and any other type maps to 3.
                                if (type != 0) {
                                    if (type != 1 && type != 6 && type != 9) {
                                        executor.setNetworkType(3);
                                    } else {
                                        executor.setNetworkType(4);
                                    }
                                } else {
                                    // Mobile subtypes follow TelephonyManager constants: GPRS and
                                    // EDGE (1, 2) map to 1; UMTS, CDMA and EVDO 0, A and B (3 to
                                    // 6, 12) map to 2; LTE, eHRPD, HSPA+ (13 to 15) and any other
                                    // subtype map to 3.
                                    int subtype = info.getSubtype();
                                    switch (subtype) {
                                        case 1:
                                        case 2:
                                            executor.setNetworkType(1);
                                            break;
                                        case 3:
                                        case 4:
                                        case 5:
                                        case 6:
                                            executor.setNetworkType(2);
                                            break;
                                        default:
                                            switch (subtype) {
                                                case 12:
                                                    executor.setNetworkType(2);
                                                    break;
                                                case 13:
                                                case 14:
                                                case 15:
                                                    executor.setNetworkType(3);
                                                    break;
                                                default:
                                                    executor.setNetworkType(3);
                                            }
                                    }
                                }
                            } else {
                                executor.setNetworkType(3);
                            }
                        }
                        // Replay needs a connected network, not just a connecting one. Each action
                        // is removed before being resubmitted, so it is replayed once.
                        if (info != null && info.isConnected() && !referenced.isEmpty()) {
                            Iterator iterator = referenced.values().iterator();

                            while (iterator.hasNext()) {
                                Action action1 = (Action) iterator.next();
                                iterator.remove();

                                ImageLoader loader = action1.source;
                                programId.submitAction(action1, false);
                            }
                        }
                        break;
                    }
                    // Code 10 leaves all state unchanged.
                    case 10: {
                        ImageDispatcher dispatcher = programId;
                        dispatcher.getClass();
                        break;
                    }
                    // Code 11 pauses a tag. A tag already paused changes nothing; otherwise each
                    // pending request loses the actions carrying the tag, and they are parked in
                    // pausedActions by target.
                    case 11: {
                        Object tag = msg.obj;
                        Set pausedTags = programId.pausedTags;
                        WeakHashMap pausedActions = programId.pausedActions;
                        boolean added = pausedTags.add(tag);
                        if (!added) {
                            break;
                        }
                        Iterator iterator = programId.pending.values().iterator();

                        while (iterator.hasNext()) {
                            Request request = (Request) iterator.next();
                            request.loader.getClass();
                            Action action = request.primaryAction;
                            ArrayList actions = request.actions;
                            boolean hasActions;
                            if (actions != null && !actions.isEmpty()) {
                                hasActions = true;
                            } else {
                                hasActions = false;
                            }

                            if (action == null && !hasActions) {
                            } else {
                                // equals is called on each action's tag, so every action here
                                // needs a non-null tag.
                                if (action != null && action.tag.equals(tag)) {
                                    request.detach(action);
                                    pausedActions.put(action.getTarget(), action);
                                }

                                if (hasActions) {
                                    // Walking from the end keeps the remaining indices valid if
                                    // detach removes the action from this list.
                                    for (int i = actions.size() - 1; i >= 0; --i) {
                                        Action queued = (Action) actions.get(i);
                                        if (queued.tag.equals(tag)) {
                                            request.detach(queued);
                                            pausedActions.put(queued.getTarget(), queued);
                                        }
                                    }
                                }

                                // Removing through the iterator avoids
                                // ConcurrentModificationException on the pending map.
                                if (request.hasNoActions()) {
                                    iterator.remove();
                                }
                            }
                        }
                        break;
                    }
                    // Code 12 resumes a paused tag and ignores an unknown one. Matching parked
                    // actions are sent together as message 13, and none is sent when nothing
                    // matches.
                    case 12: {
                        ImageDispatcher dispatcher = programId;
                        Object tag = msg.obj;
                        if (!dispatcher.pausedTags.remove(tag)) {
                            break;
                        }

                        ArrayList resumed = null;
                        Iterator iterator = dispatcher.pausedActions.values().iterator();

                        while (iterator.hasNext()) {
                            Action action = (Action) iterator.next();
                            if (action.tag.equals(tag)) {
                                if (resumed == null) {
                                    resumed = new ArrayList();
                                }

                                resumed.add(action);
                                iterator.remove();
                            }
                        }

                        if (resumed != null) {
                            Handler mainHandler = dispatcher.mainHandler;
                            mainHandler.sendMessage(mainHandler.obtainMessage(13, resumed));
                        }
                        break;
                    }
                    // Unhandled codes, such as 3, are posted to ImageLoader.MAIN_HANDLER inside a
                    // HandlerMessageTask.
                    default: {
                        ImageLoader.MAIN_HANDLER.post(new HandlerMessageTask(msg, 0));
                        break;
                    }
                }
                return;
            }
            // Any kind but 0 counts cache statistics: 0 a hit, 1 a miss, 2 and 3 a bitmap size, 4
            // a download size.
            default: {
                CacheStats stats = (CacheStats) target;
                switch (msg.what) {
                    case 0:
                        stats.cacheHits += 1L;
                        break;
                    case 1:
                        stats.cacheMisses += 1L;
                        break;
                    case 2: {
                        // Sizes arrive in the int arg1 and add to a long total; the average uses
                        // whole-number division. Example: sizes 100 and 51 give total 151, count
                        // 2, average 75.
                        long size = msg.arg1;
                        int count = ++stats.originalBitmapCount;
                        stats.averageOriginalBitmapSize = (stats.totalOriginalBitmapSize += size) / count;
                        break;
                    }
                    case 3: {
                        long size = msg.arg1;
                        stats.transformedBitmapCount++;
                        stats.averageTransformedBitmapSize =
                                (stats.totalTransformedBitmapSize += size) / stats.transformedBitmapCount;
                        break;
                    }
                    case 4: {
                        // Download sizes travel boxed in obj, so a null obj throws
                        // NullPointerException on unboxing.
                        Long size = (Long) msg.obj;
                        stats.downloadCount++;
                        long total = stats.totalDownloadSize;
                        stats.averageDownloadSize = (stats.totalDownloadSize = size + total) / stats.downloadCount;
                        break;
                    }
                    default:
                        ImageLoader.MAIN_HANDLER.post(new HandlerMessageTask(msg, 1));
                        break;
                }
                return;
            }
        }
    }
}
