/*
 * Applies window insets to a DrawerLayout. It records the insets and whether the top system inset
 * is positive, and lets the layout draw when that holds or a background is set. It then requests
 * layout and consumes the system insets.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import androidx.drawerlayout.widget.DrawerLayout;

public final class DrawerInsetsListener implements View.OnApplyWindowInsetsListener {
   @Override
   public final WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
      boolean inDrawer = true;
      DrawerLayout layout = (DrawerLayout)v;
      if (insets.getSystemWindowInsetTop() <= 0) {
         inDrawer = false;
      }

      layout.y = insets;
      layout.z = inDrawer;
      boolean willNotDraw = true;
      // Example: a top inset of 0 and no background leave willNotDraw true.
      if (!inDrawer) {
         if (layout.getBackground() == null) {
            layout.setWillNotDraw(willNotDraw);
            layout.requestLayout();
            return insets.consumeSystemWindowInsets();
         }
      }

      willNotDraw = false;
      layout.setWillNotDraw(willNotDraw);
      layout.requestLayout();
      return insets.consumeSystemWindowInsets();
   }
}
