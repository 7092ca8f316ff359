/*
 * Takes a state array, reports its own state, and refreshes on request.
 */
package unnamed;

public interface StateAware {
   boolean onStateChange(int[] state);

   int[] getState();

   void refresh();
}
