/*
 * Handles a click in a navigation fragment's dialog, with the action chosen by the which value
 * fixed at construction, not by the clicked button index passed to onClick.
 */
package unnamed;

import android.content.DialogInterface;

import fr.alvatix.sdvfrnext.models.Navigation;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.DialogFragment;

public final class NavigationDialogClickListener implements DialogInterface.OnClickListener {

  public final int which;
  public final NavigationFragment owner;

  public NavigationDialogClickListener(NavigationFragment owner, int which) {
    this.which = which;
    this.owner = owner;
  }

  @Override
  public final void onClick(DialogInterface it, int i) {
    int which = this.which;
    NavigationFragment owner = this.owner;
    switch (which) {
      case 0:
        {
          // commit writes the removal synchronously, so the saved session route is gone before the
          // in-memory navigation is reset.
          PrefsHelper.getEditor().remove("PREF_SESSION_NAVIGATION_JSON").commit();
          Navigation navigation = NavManager.navigation;
          NavManager.reset(true);
          // The parent fragment must be a DialogFragment, or the cast on the next line throws
          // ClassCastException.
          Fragment parent = owner.getParentFragment();
          ((DialogFragment) parent).dismiss();
          return;
        }
      case 1:
        {
          // Case 1 and default both run through a progress dialog; only the two callbacks they
          // pass differ.
          LoaderType.runWithProgressDialog(owner.requireContext(), new SwitchTask(9, owner), new SimpleLambda(7), true);
          return;
        }
      default:
        {
          LoaderType.runWithProgressDialog(owner.requireContext(), new StaticLambda(5), new LambdaDispatcher(8, owner), true);
          return;
        }
    }
  }
}
