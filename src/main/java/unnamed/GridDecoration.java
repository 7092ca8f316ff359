/*
 * Item decoration that acts only for a RecyclerView whose adapter is a SectionAdapter and whose
 * layout manager is a GridLayoutManager; any other combination draws nothing.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class GridDecoration extends ItemDecorator {
   @Override
   public final void onDraw(Canvas canvas, RecyclerView parent) {
      if (parent.getAdapter() instanceof SectionAdapter && parent.getLayoutManager() instanceof GridLayoutManager) {
         SectionAdapter adapter = (SectionAdapter)parent.getAdapter();
         GridLayoutManager layoutManager = (GridLayoutManager)parent.getLayoutManager();
         // Always ends in a NullPointerException.
         throw null;
      }
   }
}
