/*
 * Choreographer frame callback that dispatches on kind: 0 runs the target Runnable, 1 hands the
 * frame time to the Mapbox render thread, and any other value schedules a StartupTask on the main
 * looper.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import com.mapbox.maps.renderer.MapboxRenderThread;

import java.util.Random;

public final class DelayedStartupFrameCallback implements Choreographer.FrameCallback {
   public final int kind;
   public final Object target;

   public DelayedStartupFrameCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * The initializer is not kept; kind 2 sends doFrame to the default branch with the context as
    * target.
    */
   public DelayedStartupFrameCallback(ProfileInstallerInitializer initializer, Context context) {
      this.kind = 2;
      this.target = context;
   }

   @Override
   public final void doFrame(long frameTimeNanos) {
      int kind = this.kind;
      Object target = this.target;
      switch (kind) {
         case 0:
            ((Runnable)target).run();
            return;
         case 1:
            MapboxRenderThread.i((MapboxRenderThread)target, frameTimeNanos);
            return;
         default: {
            Context context = (Context)target;
            // From API 28 an asynchronous main-thread handler is used.
            Handler handler = Build.VERSION.SDK_INT >= 28 ? Handler.createAsync(Looper.getMainLooper())
                  : new Handler(Looper.getMainLooper());
            // Start the delayed task after 5 seconds plus a random jitter.
            int jitter = new Random().nextInt(Math.max(1000, 1));
            // nextInt(1000) yields 0 to 999, so the task runs between 5000 and 5999 ms after this
            // frame.
            handler.postDelayed(new StartupTask(context, 1), jitter + 5000);
            return;
         }
      }
   }
}
