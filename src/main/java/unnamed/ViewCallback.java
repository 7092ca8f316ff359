/*
 * Receives bind, state-change and unbind notices for a view; overriding onViewBound is optional.
 */
package unnamed;

import android.view.View;

public abstract class ViewCallback {
   public void onViewBound(View view) {
   }

   public abstract void onViewStateChanged(View view, int state);

   public abstract void onViewUnbound(View view);
}
