package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;

import fr.alvatix.sdvfrnext.App;
import fr.alvatix.sdvfrnext.api.ApiMeResponse;
import fr.alvatix.sdvfrnext.models.Product;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

/**
 * One class implements many small interfaces. type picks the behaviour in convert, currentTime and
 * toString, and the shared instances differ only in type.
 */
public class MultiTypeHelper implements ByteRangeCopier, BaseWrapper, TaskContinuation, DataSource, InstanceProvider, ResultConverter, Mapper, EventSink {
  public final static MultiTypeHelper INSTANCE_ZERO = new MultiTypeHelper(0);
  public final static MultiTypeHelper INSTANCE_TWO = new MultiTypeHelper(2);
  public final static MultiTypeHelper INSTANCE_THREE = new MultiTypeHelper(3);
  public final static MultiTypeHelper INSTANCE_FOUR = new MultiTypeHelper(4);
  public final static MultiTypeHelper INSTANCE_FIVE = new MultiTypeHelper(5);
  public final static IndexedConstant SHARED_ONE = new IndexedConstant(1);
  public final static IndexedConstant SHARED_ZERO = new IndexedConstant(0);
  public final static MultiTypeHelper INSTANCE_SEVEN = new MultiTypeHelper(7);
  public final static MultiTypeHelper INSTANCE_EIGHT = new MultiTypeHelper(8);
  public final static MultiTypeHelper INSTANCE_TWENTY_SEVEN = new MultiTypeHelper(27);
  public final static MultiTypeHelper INSTANCE_TWENTY_EIGHT = new MultiTypeHelper(28);
  /**
   * Starts the daemon watchdog on first use, then sets the absolute timeoutAt and inserts the
   * timeout into the queue heap.
   */
  public static final void scheduleTimeout(ScopedTimeout scopedTimeout) {
    FrequencyClickHandler queue = ScopedTimeout.queue;
    if (ScopedTimeout.idleSentinel == null) {
      ScopedTimeout.idleSentinel = new ScopedTimeout();
      Thread watchdog = new WatchdogThread("Okio Watchdog");
      watchdog.setDaemon(true);
      watchdog.start();
    }
    long now = System.nanoTime();
    long timeoutNanos = scopedTimeout.timeoutNanos;
    boolean hasDeadline = scopedTimeout.hasDeadline;
    // With only a timeout, timeoutAt is now + timeout. With only a deadline, it is the deadline.
    // With both, the earlier wins: now=100, timeout=50, deadline=130 gives min(50, 30) + 100 =
    // 130. Neither set is an AssertionError.
    if (timeoutNanos == 0 || !hasDeadline) {
      if (timeoutNanos != 0) {
        scopedTimeout.timeoutAt = now + timeoutNanos;
      } else if (hasDeadline) {
        scopedTimeout.timeoutAt = scopedTimeout.deadlineNanoTime();
      } else {
        throw new AssertionError();
      }
    } else {
      scopedTimeout.timeoutAt = Math.min(timeoutNanos, scopedTimeout.deadlineNanoTime() - now) + now;
    }
    FrequencyClickHandler heap = ScopedTimeout.queue;
    // The heap is 1-based, so size is also the index of the last slot. The array doubles when size
    // reaches its length.
    int size = heap.size + 1;
    heap.size = size;
    ScopedTimeout[] items = (ScopedTimeout[]) heap.items;
    if (size == items.length) {
      ScopedTimeout[] grownItems = new ScopedTimeout[size * 2];
      ByteArrays.copyInto(items, grownItems, 0, 0, 14);
      heap.items = grownItems;
    }
    heap.insertAt(size, scopedTimeout);
    // Waiters are woken only when the new timeout became the head, because only then does the
    // earliest wake time change.
    if (scopedTimeout.heapIndex == 1) {
      ScopedTimeout.condition.signal();
    }
  }
  /**
   * Returns the expired head, the idle sentinel after a full idle period with an empty queue, or
   * null when the caller should loop. The lock of condition must be held, as Condition.await
   * requires.
   */
  public static ScopedTimeout awaitTimeout() throws InterruptedException {
    FrequencyClickHandler queue = ScopedTimeout.queue;
    ScopedTimeout first = ((ScopedTimeout[]) queue.items)[1];
    if (first == null) {
      long startNanos = System.nanoTime();
      ScopedTimeout.condition.await(ScopedTimeout.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
      // The sentinel is returned only if the queue is still empty and the whole idle time has
      // passed. An early wake returns null.
      if (((ScopedTimeout[]) queue.items)[1] == null && System.nanoTime() - startNanos >= ScopedTimeout.IDLE_TIMEOUT_NANOS) {
        return ScopedTimeout.idleSentinel;
      }
      return null;
    }
    long now = System.nanoTime();
    long timeoutRemainingNs = first.timeoutAt - now;
    if (timeoutRemainingNs > 0) {
      ScopedTimeout.condition.await(timeoutRemainingNs, TimeUnit.NANOSECONDS);
      return null;
    }
    // An expired head is removed and its state set to 2 before it is handed back.
    queue.remove(first);
    first.state = 2;
    return first;
  }
  /**
   * Binary search over newline-terminated entries in byte order. The labels from labelIndex on are
   * joined with dots and compared to each entry. Returns the matching entry text, or null.
   */
  public static final String indexOfSegments(Defaults encoded, Defaults[] labels, int labelIndex) {
    Defaults emptyDefaults = LabelTable.emptyLabel;
    int high = encoded.size();
    int low = 0;
    while (low < high) {
      int mid;
      // walk back to the newline that starts the middle entry
      for (mid = (low + high) / 2; mid > -1 && encoded.byteAt(mid) != 10; mid--) {
      }
      int entryStart = mid + 1;
      int length = 1;
      int entryEnd;
      // Scans forward to the newline that ends the entry.
      while (true) {
        entryEnd = entryStart + length;
        if (encoded.byteAt(entryEnd) == 10) {
          break;
        }
        length++;
      }
      int entryLength = entryEnd - entryStart;
      int currentLabel = labelIndex;
      int expectDot = 0;
      int labelBytePos = 0;
      int entryBytePos = 0;
      int compareResult;
      // compare the dot-joined labels to the entry, one byte at a time
      while (true) {
        int labelByte;
        if (expectDot != 0) {
          // A dot is compared between consecutive labels.
          labelByte = 46;
          expectDot = 0;
        } else {
          byte segmentByte = labels[currentLabel].byteAt(labelBytePos);
          byte[] emptyBytes = Redactor.emptyBytes;
          labelByte = segmentByte & 255;
        }
        byte entryByte = encoded.byteAt(entryStart + entryBytePos);
        byte[] emptyBytes = Redactor.emptyBytes;
        compareResult = labelByte - (entryByte & 255);
        if (compareResult != 0) {
          break;
        }
        entryBytePos++;
        labelBytePos++;
        if (entryBytePos == entryLength) {
          break;
        }
        if (labels[currentLabel].size() != labelBytePos) {
          continue;
        }
        if (currentLabel == labels.length - 1) {
          break;
        }
        currentLabel++;
        labelBytePos = -1;
        expectDot = 1;
      }
      // If the labels compare greater, the search continues after this entry. If they compare
      // smaller, it continues before mid.
      if (compareResult >= 0) {
        if (compareResult > 0) {
          low = entryEnd + 1;
          continue;
        }
        // When one side is a prefix of the other, the leftover lengths decide. More label bytes
        // left means search after, fewer means search before, and equal means a match.
        int entryRemaining = entryLength - entryBytePos;
        int labelsRemaining = labels[currentLabel].size() - labelBytePos;
        currentLabel++;
        int labelCount = labels.length;
        for (; currentLabel < labelCount; currentLabel++) {
          labelsRemaining += labels[currentLabel].size();
        }
        if (labelsRemaining >= entryRemaining) {
          if (labelsRemaining <= entryRemaining) {
            return encoded.slice(entryStart, entryLength + entryStart).decode(CharsetConstants.DEFAULT);
          }
          low = entryEnd + 1;
          continue;
        }
      }
      high = mid;
    }
    return null;
  }
  /**
   * Writes the response as JSON to me.json in the files dir, then removes every local product
   * whose code is absent from the response.
   */
  public static final void saveMeResponse(ApiMeResponse apiMeResponse) {
    String jsonMe = new Gson().toJson(apiMeResponse);
    String path = new File(App.instance.getFilesDir(), "me.json").getAbsolutePath();
    ByteUtils.writeText(path, jsonMe);
    List<Product> products = apiMeResponse.getProducts();
    ArrayList local = ProductStore.getProducts();
    ArrayList<String> arrayList = new ArrayList(CollectionUtils.sizeOrDefault(products));
    Iterator<Product> it = products.iterator();
    while (it.hasNext()) {
      arrayList.add(it.next().getCode());
    }
    Set remoteCodes = ListUtils.toSet(arrayList);
    ArrayList removed = new ArrayList();
    for (Object localProduct : local) {
      if (!remoteCodes.contains(((Product) localProduct).getCode())) {
        removed.add(localProduct);
      }
    }
    // Removal happens in a second pass, after the loop over local has finished.
    Iterator<Product> it2 = removed.iterator();
    while (it2.hasNext()) {
      ProductStore.removeProduct(((Product) it2.next()).getCode());
    }
  }
  @Override
  public byte[] copyRange(byte[] source, int offset, int length) {
    byte[] copy = new byte[length];
    System.arraycopy(source, offset, copy, 0, length);
    return copy;
  }
  @Override
  public ResultFuture onSuccess(Object key) {
    Map tracking = (Map) key;
    int versionCode = GoogleApiAvailability.GOOGLE_PLAY_SERVICES_VERSION_CODE;
    return SharedUtils.completedResult(null);
  }
  @Override
  public Object onComplete(RpcTask task) throws IOException {
    if (task.isSuccessful()) {
      return (Bundle) task.getResult();
    }
    // Level 3 is Log.DEBUG, so the message is written only when debug logging is enabled for the
    // tag.
    if (Log.isLoggable("Rpc", 3)) {
      Log.d("Rpc", "Error making request: ".concat(String.valueOf(task.getException())));
    }
    // A failed task always ends in IOException, with the task's exception as the cause.
    throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
  }
  @Override
  public Object get() {
    return new ExecutorHolder(1, Executors.newSingleThreadExecutor());
  }
  @Override
  public Object convert(Object result) {
    switch (this.type) {
      case 0 :
        return result.toString();
      default :
        return (WrappedResult) result;
    }
  }
  @Override
  public void onReset() {
  }
  @Override
  public void onEvent(int viewId, Object event) {
  }
  public List wrapExecutor(Executor executor) {
    return Collections.singletonList(new ExecutorCallFactory(executor));
  }
  public List emptyList() {
    return Collections.emptyList();
  }
  /**
   * Type 25 uses the elapsed-since-boot clock. Every other type uses wall-clock time.
   */
  public long currentTime() {
    switch (this.type) {
      case 25 :
        return SystemClock.elapsedRealtime();
      default :
        return System.currentTimeMillis();
    }
  }
  @Override
  public String toString() {
    switch (this.type) {
      case 8 :
        return "ViewportStatus#Idle";
      case 21 :
        int hashCode = hashCode();
        ByteUtils.checkRadix(16);
        String id = Integer.toString(hashCode, 16);
        return String.valueOf("CreationExtras.Key@" + id + '<' + ReflectionUtils.classOf(SavedStateOwner.class).getName() + '>');
      default :
        return super.toString();
    }
  }
  public final int type;
  public MultiTypeHelper(int type) {
    this.type = type;
  }
}
