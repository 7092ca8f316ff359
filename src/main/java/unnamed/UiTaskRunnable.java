/*
 * Runnable that shows an error alert, picked by classId, for the target it holds: kind 0 for a
 * DocumentsFragment, kind 1 for a MainActivity.
 */
package unnamed;

import android.content.Context;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.activities.MainActivity;

import java.util.Arrays;

public final class UiTaskRunnable implements Runnable {
   public final int classId;
   public final Object target;
   public final int value;

   /**
    * Argument order is value, classId, target, unlike the field order.
    */
   public UiTaskRunnable(int value, int classId, Object target) {
      this.classId = classId;
      this.target = target;
      this.value = value;
   }

   @Override
   public final void run() {
      switch (this.classId) {
         case 0:
            DocumentsFragment ft = (DocumentsFragment)this.target;
            Context ctx = ft.getContext();
            // A fragment with no context (not attached) gets no alert, and the runnable just ends.
            if (ctx != null) {
               String format = ft.getString(R.string.documentUpdateFailure);
               format.getClass();
               // value is the single argument formatted into the documentUpdateFailure string.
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
            // Here value is a string resource id, resolved into the alert message.
            String message = activity.getResources().getString(this.value);
            message.getClass();
            DialogFactory.showOkAlert(activity, title, message).show();
            break;
         // Kinds 2, 3 and the default were library bodies and are not here.
         default:
            break;
      }
   }
}
