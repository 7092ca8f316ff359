/*
 * Abstract LifecycleListener with no-op change, start, stop and removal callbacks; subclasses
 * override what they need.
 */
package unnamed;

public abstract class EmptyLifecycleListener implements LifecycleListener {
   @Override
   public void onChanged(ListenerEvent event) {
   }

   @Override
   public void onStart() {
   }

   @Override
   public void onStop() {
   }

   @Override
   public void onRemoved(ListenerEvent event) {
   }
}
