package unnamed;

import android.content.Context;
import android.view.View;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.sidesheet.SideSheetBehavior;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;

import java.lang.ref.Reference;
import java.util.Arrays;

/**
 * Posts one UI step chosen by classId, and value means something different in each case. The
 * constructor takes value before classId.
 */
public final class UiTaskRunnable implements Runnable {
   public final int classId;
   public final Object target;
   public final int value;

   public UiTaskRunnable(int value, int classId, Object target) {
      this.classId = classId;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch (this.classId) {
         case 0:
            DocumentFragment ft = (DocumentFragment)this.target;
            Context ctx = ft.getContext();
            // A detached fragment has no context, so the error dialog is skipped.
            if (ctx != null) {
               String format = ft.getString(R.string.documentUpdateFailure);
               format.getClass();
               String message = String.format(format, Arrays.copyOf(new Object[]{this.value}, 1));
               int title = R.string.error;
               DialogFactory.showOkAlert(ctx, title, message).show();
               return;
            }
            break;
         case 1:
            MainActivity activity = (MainActivity)this.target;
            int title = MainActivity.DEFAULT_FLAGS;
            title = R.string.error;
            // Here value is a string resource id.
            String message = activity.getResources().getString(this.value);
            message.getClass();
            DialogFactory.showOkAlert(activity, title, message).show();
            break;
         case 2:
            MaterialButton button = (MaterialButton)this.target;
            int[] states = MaterialButton.Q;
            // Here value is the icon size in pixels.
            button.setIconSize(this.value);
            break;
         case 3:
            ((DataCodec)this.target).update(this.value);
            break;
         default:
            SideSheetBehavior behavior = (SideSheetBehavior)this.target;
            Reference viewRef = behavior.r;
            View view = null;
            if (viewRef != null) {
               view = (View)viewRef.get();
            }

            // The sheet's view may be gone by the time this runs; then nothing happens.
            if (view != null) {
               behavior.y(view, this.value, false);
            }
      }
   }
}
