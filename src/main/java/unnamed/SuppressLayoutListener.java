/*
 * Toggles layout suppression on a scene root across a transition's lifecycle. onStop suppresses
 * layout, while onStart and removal release it. The cancelled flag stops a later start callback
 * from releasing again.
 */
package unnamed;

import android.view.ViewGroup;

public final class SuppressLayoutListener extends EmptyLifecycleListener {
  public final ViewGroup sceneRoot;
  public boolean cancelled = false;

  public SuppressLayoutListener(ViewGroup sceneRoot) {
    this.sceneRoot = sceneRoot;
  }

  @Override
  public final void onStart() {
    LayoutSuppressor.suppressLayout(this.sceneRoot, false);
  }

  @Override
  public final void onStop() {
    LayoutSuppressor.suppressLayout(this.sceneRoot, true);
  }

  @Override
  public final void onTransitionStart(ListenerEvent transition) {
    // After removal has already released layout, the release is skipped. The listener then
    // detaches itself, so this runs at most once per transition.
    if (!this.cancelled) {
      LayoutSuppressor.suppressLayout(this.sceneRoot, false);
    }

    transition.removeListener(this);
  }

  @Override
  public final void onRemoved(ListenerEvent transition) {
    LayoutSuppressor.suppressLayout(this.sceneRoot, false);
    // Recorded after releasing, so a later onTransitionStart skips the release.
    this.cancelled = true;
  }
}
