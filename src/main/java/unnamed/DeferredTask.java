/*
 * Holds a deferred edit to the route kept by NavManager as an Invokable: the constructor stores a
 * point index, a kind code and two untyped arguments, and invoke applies them when called, always
 * returning Unit.
 */
package unnamed;

import com.mapbox.geojson.Point;

import fr.alvatix.sdvfrnext.models.Navigation;

import kotlin.Unit;

/**
 * Moves and renames a navigation point.
 */
public final class DeferredTask implements Invokable {
   /**
    * Selects the branch in invoke; every value reaches the default branch.
    */
   public final int kind;
   public final Object first;
   public final int index;
   public final Object second;

   public DeferredTask(int index, int kind, Object first, Object second) {
      this.kind = kind;
      this.first = first;
      this.index = index;
      this.second = second;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      Object second = this.second;
      int index = this.index;
      Object first = this.first;

      switch(kind) {
         // Kind 0 was a library body and is not here.
         default: {
            // first must be a Point and second a String, or these casts throw ClassCastException.
            Point point = (Point)first;
            String name = (String)second;
            Navigation navigation = NavManager.navigation;
            // recalculate runs only after both new coordinates and the elevation marks are in
            // place.
            NavManager.getPoint(index).setLat(point.latitude());
            NavManager.getPoint(index).setLon(point.longitude());
            // Marks this point and the one before it; for index 0 the second mark is for index -1.
            NavManager.markElevationToUpdate(index);
            NavManager.markElevationToUpdate(index - 1);
            NavManager.recalculate();
            NavManager.renamePoint(index, name);
            return unit;
         }
      }
   }
}
