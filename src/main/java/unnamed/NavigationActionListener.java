/*
 * Click handler for the navigation screen, with the action chosen by switching_field: 0 reloads
 * the title text from NavManager, 1 and 2 show yes/no dialogs with the confirmReverse or
 * confirmClear message, and any other value opens an export-format picker, but only when
 * UnitConverter.canExport allows it.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import fr.alvatix.sdvfrnext.R;
import fr.alvatix.sdvfrnext.models.Navigation;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class NavigationActionListener implements View.OnClickListener {
    public final NavigationFragment host;
    public final int switching_field;

    public NavigationActionListener(NavigationFragment navigationFragment, int i) {
        this.switching_field = i;
        this.host = navigationFragment;
    }

    @Override
    public final void onClick(View view) {
        int i = this.switching_field;
        NavigationFragment navigationFragment = this.host;
        switch (i) {
            case 0:
                Navigation navigation = NavManager.navigation;
                // updateTitle runs before the text is read, so the field shows the title
                // NavManager holds after that call.
                NavManager.updateTitle();
                TextView textView = navigationFragment.nameEditText;
                // The exception names edtNavigationTitle, not the field name nameEditText.
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("edtNavigationTitle");
                    throw null;
                }
                textView.setText(NavManager.getNavigation().getTitle());
                return;
            case 1:
                Context context = navigationFragment.requireContext();
                int titleRes = R.string.confirmation;
                String message = navigationFragment.requireContext().getString(R.string.confirmReverse);
                message.getClass();
                // Yes goes to NavigationDialogClickListener with code 2 and No to
                // LogoutDialogClickListener with code 11; case 2 below uses 0 and 9, so each pair
                // must stay matched to its message.
                DialogFactory.showTwoButtonAlert(context, titleRes, message, R.string.yes, R.string.no, new NavigationDialogClickListener(navigationFragment, 2), new LogoutDialogClickListener(11), true).show();
                return;
            case 2:
                Context clearContext = navigationFragment.requireContext();
                int clearTitleRes = R.string.confirmation;
                String clearMessage = navigationFragment.requireContext().getString(R.string.confirmClear);
                clearMessage.getClass();
                DialogFactory.showTwoButtonAlert(clearContext, clearTitleRes, clearMessage, R.string.yes, R.string.no, new NavigationDialogClickListener(navigationFragment, 0), new LogoutDialogClickListener(9), true).show();
                return;
            default:
                // When canExport returns false the click does nothing and shows nothing.
                if (UnitConverter.canExport(navigationFragment.requireContext())) {
                    String[] types = {navigationFragment.requireContext().getString(R.string.all), "GPX", "KML", "PLN", "FPL"};
                    Ref.ObjectRef selectedType = new Ref.ObjectRef();
                    // Starts as TYPE_ALL to match item 0, the preselected localised "all" entry,
                    // so pressing OK without choosing anything leaves TYPE_ALL.
                    selectedType.element = "TYPE_ALL";
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ThemeContext(navigationFragment.requireContext(), R.style.AlertDialogTheme));
                    builder.setTitle(R.string.exportNavigation);
                    builder.setSingleChoiceItems((CharSequence[]) types, 0, new ChoiceClickListener(selectedType, types, 0));
                    // Both listeners get the same Ref, which is how a choice made in the list can
                    // reach the OK handler; Cancel has no listener and only dismisses the dialog.
                    builder.setPositiveButton(R.string.ok, new PositiveClickListener(navigationFragment, 3, selectedType));
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.show();
                }
                return;
        }
    }
}
