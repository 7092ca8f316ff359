/*
 * Click handler for the account screen. Action 0 opens the usage page, and any other value asks
 * for logout confirmation in a yes/no alert whose two buttons get LogoutDialogClickListener
 * instances 0 and 1.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import fr.alvatix.sdvfrnext.R;

public final class SettingsClickListener implements View.OnClickListener {
    public final int action;
    public final AccountFragment host;

    public SettingsClickListener(AccountFragment accountFragment, int i) {
        this.action = i;
        this.host = accountFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.action;
        BaseFragment baseFragment = this.host;
        switch (i) {
            case 0:
                CoroutineUtils.openPage(baseFragment.requireContext(), "pages/usage");
                return;
            default:
                Context context = baseFragment.requireContext();
                int confirmation = R.string.confirmation;
                String string = baseFragment.requireContext().getString(R.string.logoutConfirmation);
                // getClass throws NullPointerException if getString returned null, so the alert is
                // never built with a null message.
                string.getClass();
                // The message is passed as a resolved string, while the title and button labels
                // are passed as resource ids.
                DialogFactory.showTwoButtonAlert(context, confirmation, string, R.string.yes, R.string.no, new LogoutDialogClickListener(0), new LogoutDialogClickListener(1), true).show();
                return;
        }
    }
}
