// Left out of the build (build/excluded.txt; README, "Files left out of the build"): the bodies of the
// merged class unnamed.MultiTypeHelper that are a library's own internals, which R8 merged into it. No app code
// constructs these kinds, and they call that library's non-public internals, so they cannot compile
// against the served library. Kept here as they stood in the first commit, in file order.
// (Not a compilable class.)

    // ---- MultiTypeHelper.java, first commit lines 3-8
import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.common.GoogleApiAvailability;

    // ---- MultiTypeHelper.java, first commit lines 16-16
import java.io.IOException;

    // ---- MultiTypeHelper.java, first commit lines 18-18
import java.util.Collections;

    // ---- MultiTypeHelper.java, first commit lines 21-21
import java.util.Map;

    // ---- MultiTypeHelper.java, first commit lines 23-25
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

    // ---- MultiTypeHelper.java, first commit lines 238-316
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
