/*
 * Collects image-cache statistics in public counters and copies them into an o02 snapshot together
 * with the cache's current size and limit. The constructor starts a dedicated handler thread with
 * priority 10 and creates an s20 handler on its looper that is bound to this collector.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.LruCache;

public final class CacheStatsCollector {
    public final pk0 cache;
    public final s20 statsHandler;
    public long cacheHits;
    public long cacheMisses;
    public long totalDownloadSize;
    public long totalOriginalBitmapSize;
    public long totalTransformedBitmapSize;
    public long originalBitmapCount;
    public long transformedBitmapCount;
    public long decodedBytes;
    public int downloadCount;
    public int originalCount;
    public int transformedCount;

    public CacheStatsCollector(pk0 cache) {
        this.cache = cache;
        HandlerThread handlerThread = new HandlerThread("Picasso-Stats", 10);
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        StringBuilder sb = kc2.a;
        Handler handler = new fh1(looper, 1, false);
        // A second handler, fh1, on the same looper gets one empty message after 1000 ms.
        handler.sendMessageDelayed(handler.obtainMessage(), 1000L);
        this.statsHandler = new s20(handlerThread.getLooper(), this, 1);
    }

    public final o02 snapshot() {
        // Size and maxSize come from the gz0 LruCache held in cache.d, and the counters are copied
        // as they stand at this call, stamped with the wall-clock time.
        LruCache lruCache = (gz0) this.cache.d;
        int maxSize = lruCache.maxSize();
        gz0 entryCache = (gz0) this.cache.d;
        return new o02(maxSize, entryCache.size(), this.cacheHits, this.cacheMisses, this.totalDownloadSize, this.totalOriginalBitmapSize, this.totalTransformedBitmapSize, this.originalBitmapCount, this.transformedBitmapCount, this.decodedBytes, this.downloadCount, this.originalCount, this.transformedCount, System.currentTimeMillis());
    }
}
