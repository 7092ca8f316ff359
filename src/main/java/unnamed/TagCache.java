/*
 * Holds a single static int constant, set to zero when the class loads.
 */
package unnamed;

import java.util.WeakHashMap;

public abstract class TagCache {
   public static final int NO_FLAGS;

   static {
      NO_FLAGS = 0;
      new WeakHashMap<>();
   }
}
